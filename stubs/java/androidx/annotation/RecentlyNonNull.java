// Stand-in for the platform's androidx.annotation.RecentlyNonNull, which the served
// androidx.annotation jar lacks.
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
