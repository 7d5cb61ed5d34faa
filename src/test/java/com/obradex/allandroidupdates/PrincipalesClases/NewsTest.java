/*
 * Runs the feed screens against SiteServer, which is started before each test, and checks lists,
 * details, errors and manufacturer filtering. Loads are asynchronous, so listed, row and title
 * poll with waitUntil until the adapter, the row or the text exists. data() writes a file under a
 * temporary folder and points the sites.data property at that folder, which changes what later
 * loads receive. restore() clears that property and sets the default locale back to US after each
 * test, because one test switches it to Spanish.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import static com.obradex.allandroidupdates.TestSupport.nextStartedActivity;
import static com.obradex.allandroidupdates.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obradex.allandroidupdates.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Locale;
import java.util.function.Supplier;

import app.update.ListTagHandler;
import app.version.AppPreferences;
import sites.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Rule
    public TemporaryFolder otherData = new TemporaryFolder();

    @Before
    public void startSites() throws Exception {
        SiteServer.start();
    }

    @After
    public void restore() {
        System.clearProperty("sites.data");
        Locale.setDefault(Locale.US);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static RecyclerView listed(Activity activity, int list, int count) {
        RecyclerView recycler = activity.findViewById(list);
        // Passes only when all three hold: an attached adapter, exactly count items, and a visible
        // list.
        waitUntil(count + " rows", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == count
                && recycler.getVisibility() == View.VISIBLE);
        return recycler;
    }

    /** The row shown at that position, scrolled into view. */
    static View row(RecyclerView recycler, int position) {
        // RecyclerView keeps holders only for laid-out rows, so the position is scrolled into view
        // first. findViewHolderForAdapterPosition returns null until layout reaches it.
        recycler.scrollToPosition(position);
        waitUntil("row " + position, () -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView recycler, int position) {
        return ((TextView) row(recycler, position).findViewById(R.id.rankgea_news_title)).getText().toString();
    }

    private File data(String file, String content) throws Exception {
        File target = new File(otherData.getRoot(), file);
        // Creates nested folders, such as newsfeed, for paths given with a subdirectory.
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), content.getBytes("UTF-8"));
        System.setProperty("sites.data", otherData.getRoot().getPath());
        return target;
    }

    @Test
    public void updateNewsListsTheFeedForTheDeviceLanguage() {
        VersionClass menu = start(VersionClass.class, new Intent());
        // The click records the intent, and the screen is then started from that recorded intent.
        menu.findViewById(R.id.card_view_automatic).performClick();
        Plantilla1_UpdateNews news = start(Plantilla1_UpdateNews.class, nextStartedActivity());
        // The English feed has four posts in order. After the default locale is switched to
        // Spanish, the screen lists a two-post feed, checked at its second row.
        RecyclerView list = listed(news, R.id.rankega_news_recyclerview_main, 4);
        assertEquals("Samsung Galaxy S24 gets the Android 15 update", title(list, 0));
        assertEquals("Motorola edge 50 update list published by Motorola", title(list, 3));

        Locale.setDefault(new Locale("es", "ES"));
        Plantilla1_UpdateNews spanish = start(Plantilla1_UpdateNews.class, new Intent());
        assertEquals("Xiaomi publica HyperOS 2 para el Redmi Note 13", title(listed(spanish, R.id.rankega_news_recyclerview_main, 2), 1));
    }

    @Test
    public void feedErrorsAndPostsWithoutTitleShowTheirTexts() throws Exception {
        Plantilla1_UpdateNews news = start(Plantilla1_UpdateNews.class, new Intent());
        listed(news, R.id.rankega_news_recyclerview_main, 4);
        // An unknown category brings back no usable feed, so fetchNews shows the top error text.
        pointAt(Plantilla1_UpdateNews.class, "newsApiUrl", "https://api.newsfeed.example/posts?category=unknown&language=en-us");
        news.fetchNews();
        waitUntil("the error text", () -> news.findViewById(R.id.rankgea_news_toperror_text).getVisibility() == View.VISIBLE);

        // Replaces the English update feed with one post that has no title. The screen shows the
        // no-items view and a toast instead of a row.
        data("newsfeed/updates-en-us.json", "[{\"content\":\"<p>No title</p>\",\"date\":\"2026-12-01\"}]");
        Plantilla1_UpdateNews untitled = start(Plantilla1_UpdateNews.class, new Intent());
        waitUntil("the no-items text", () -> untitled.findViewById(R.id.nodatos).getVisibility() == View.VISIBLE);
        assertEquals(untitled.getString(R.string.no_items), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manufacturersAreListedAndOpenTheirFilteredNews() {
        Plantilla1_UpdateNews news = start(Plantilla1_UpdateNews.class, new Intent());
        news.findViewById(R.id.buttonmanual).performClick();
        Filtrarfabricantes brands = start(Filtrarfabricantes.class, nextStartedActivity());
        RecyclerView list = listed(brands, R.id.RecyclerViewfabricantes, 5);
        // There are five rows and the first is hidden with GONE, so Samsung is at position 1.
        assertEquals(View.GONE, row(list, 0).getVisibility());
        View samsung = row(list, 1);
        assertEquals("Samsung", ((TextView) samsung.findViewById(R.id.up_fabricante)).getText().toString());
        // The logo loads asynchronously, so the test waits until the view has a drawable.
        waitUntil("the logo", () -> ((ImageView) samsung.findViewById(R.id.up_image)).getDrawable() != null);

        samsung.findViewById(R.id.card_view).performClick();
        Intent filtered = nextStartedActivity();
        assertEquals("Samsung", filtered.getStringExtra("fabricante"));
        // The filtered screen receives the brand and the tag of the screen that opened it, and
        // with them it lists the single Samsung post.
        assertEquals("filtrarfabricantes", filtered.getStringExtra("ActivityPasada"));
        Plantilla1_UpdateNews samsungNews = start(Plantilla1_UpdateNews.class, filtered);
        assertEquals("Samsung Galaxy S24 gets the Android 15 update", title(listed(samsungNews, R.id.rankega_news_recyclerview_main, 1), 0));
    }

    @Test
    public void manufacturerListReportsNoAnswerAndBadData() throws Exception {
        // Unparsable data produces the Not available toast. After the file is deleted, the missing
        // answer produces Connection failed.
        data("catalog-site/manufacturers.json", "not json");
        start(Filtrarfabricantes.class, new Intent());
        waitUntil("Not available", () -> "Not available".equals(ShadowToast.getTextOfLatestToast()));

        new File(otherData.getRoot(), "catalog-site/manufacturers.json").delete();
        start(Filtrarfabricantes.class, new Intent());
        waitUntil("Connection failed", () -> "Connection failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTappedPostShowsItsDetailsWithImagesAndLists() {
        Plantilla1_UpdateNews news = start(Plantilla1_UpdateNews.class, new Intent());
        row(listed(news, R.id.rankega_news_recyclerview_main, 4), 0).performClick();
        Intent tapped = nextStartedActivity();
        assertEquals(FiltrarNewsDetails.class.getName(), tapped.getComponent().getClassName());

        FiltrarNewsDetails details = start(FiltrarNewsDetails.class, tapped);
        assertEquals("Samsung Galaxy S24 gets the Android 15 update", ((TextView) details.findViewById(R.id.rankgea_news_title)).getText().toString());
        assertEquals("2026-11-28", ((TextView) details.findViewById(R.id.rankgea_news_date)).getText().toString());
        ImageView image = details.findViewById(R.id.rankgea_news_deviceimage);
        // The header image and the inline image load asynchronously, so each is polled; the inline
        // one is polled until its bounds have a width.
        waitUntil("the post's image", () -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        Spanned content = (Spanned) ((TextView) details.findViewById(R.id.rankgea_news_content)).getText();
        assertTrue(content.toString().contains("New lock screen"));
        // The content's two list items come out as BulletSpans.
        assertEquals(2, content.getSpans(0, content.length(), BulletSpan.class).length);
        ImageSpan inline = content.getSpans(0, content.length(), ImageSpan.class)[0];
        waitUntil("the inline image", () -> inline.getDrawable().getBounds().width() > 0);
    }

    @Test
    public void anOrderedListCountsOnAfterANestedList() {
        // The items are a, then b holding a nested ul with x, then c. The nested list does not
        // reset the ordered count, so the text starts with "1. a\n" and ends with "\n3. c\n".
        SpannableStringBuilder out = new SpannableStringBuilder();
        ListTagHandler lists = new ListTagHandler();
        lists.handleTag(true, "ol", out, null);
        out.append("a");
        lists.handleTag(false, "li", out, null);
        out.append("b");
        lists.handleTag(true, "ul", out, null);
        out.append("x");
        lists.handleTag(false, "li", out, null);
        lists.handleTag(false, "ul", out, null);
        lists.handleTag(false, "li", out, null);
        out.append("c");
        lists.handleTag(false, "li", out, null);
        lists.handleTag(false, "ol", out, null);
        assertTrue(out.toString(), out.toString().startsWith("1. a\n") && out.toString().endsWith("\n3. c\n"));
    }

    /** Sets the screen's static feed address, which it reads on its next load. */
    private static void pointAt(Class<?> screen, String urlField, String address) throws Exception {
        Field url = screen.getDeclaredField(urlField);
        url.setAccessible(true);
        // The target is null because the field is static; the screen reads the new address on its
        // next load.
        url.set(null, address);
    }

    /**
     * The progress dialog is read through a Supplier so each poll checks the dialog the screen
     * holds at that moment, which a new load may replace.
     */
    private static void failAndWait(Class<?> screen, String urlField, Runnable load, Activity shown, Supplier<ProgressDialog> progress) throws Exception {
        pointAt(screen, urlField, "https://api.newsfeed.example/missing");
        load.run();
        // Both conditions are required: the error view must be shown and the progress dialog must
        // be hidden.
        waitUntil("the error text", () -> shown.findViewById(R.id.rankgea_news_toperror_text).getVisibility() == View.VISIBLE
                && !progress.get().isShowing());
    }

    @Test
    public void aFailedRequestHidesTheProgressAndShowsTheError() throws Exception {
        Plantilla1_UpdateNews updates = start(Plantilla1_UpdateNews.class, new Intent());
        // Waits for the first load to finish so that it cannot race the failing reload.
        listed(updates, R.id.rankega_news_recyclerview_main, 4);
        failAndWait(Plantilla1_UpdateNews.class, "newsApiUrl", updates::fetchNews, updates, () -> updates.progressDialog);
        FiltrarNews news = start(FiltrarNews.class, new Intent());
        listed(news, R.id.rankega_news_recyclerview_main, 2);
        failAndWait(FiltrarNews.class, "newsUrl", news::loadNews, news, () -> news.progressDialog);
        FiltrarReviews reviews = start(FiltrarReviews.class, new Intent());
        listed(reviews, R.id.rankega_news_recyclerview_main, 1);
        failAndWait(FiltrarReviews.class, "newsUrl", reviews::loadReviews, reviews, () -> reviews.progressDialog);
    }

    @Test
    public void newsAndReviewsListTheirFeedsAndJoinTheRemoveAdsButton() {
        assertEquals("Google Play system update for December",
                title(listed(start(FiltrarNews.class, new Intent()), R.id.rankega_news_recyclerview_main, 2), 1));
        assertEquals("Review: one month with Android 15 on a mid-range phone",
                title(listed(start(FiltrarReviews.class, new Intent()), R.id.rankega_news_recyclerview_main, 1), 0));

        // removeAd is read when a screen is created, so only a FiltrarNews started after this line
        // hides the button.
        new AppPreferences(news()).setRemoveAd(1);
        assertEquals(View.GONE, start(FiltrarNews.class, new Intent()).findViewById(R.id.botonoads).getVisibility());
    }

    /**
     * Returns the application context, which is used to write the preference.
     */
    private static android.content.Context news() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
