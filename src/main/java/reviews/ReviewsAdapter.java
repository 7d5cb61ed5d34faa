package reviews;

import android.app.Activity;
import android.content.Context;

import com.obradex.allandroidupdates.news.NewsAdapter;

import java.util.List;

/**
 * The reviews list, shown with the news rows.
 */
public class ReviewsAdapter extends NewsAdapter {

    public ReviewsAdapter(List<ReviewItem> items, Context context, String callerActivity, Activity activity) {
        super(items, context, callerActivity, activity);
    }
}
