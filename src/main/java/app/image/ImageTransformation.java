/*
 * Contract for a bitmap transformation identified by a key string.
 */
package app.image;

import android.graphics.Bitmap;

public interface ImageTransformation {

    Bitmap transform(Bitmap bitmap);

    String getKey();
}
