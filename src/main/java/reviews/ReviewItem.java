package reviews;

import com.obradex.allandroidupdates.news.NewsItem;

/**
 * One post of the reviews feed, which has the same shape as the news feed.
 */
public class ReviewItem extends NewsItem {
}
