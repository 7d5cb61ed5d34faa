/*
 * Updatesmain, the WebView screen for the update site, is tested here. The tests cover which URL
 * it loads for a link, a locale or a manufacturer extra; which links stay inside the view; the
 * info and address dialogs; share and reload; the download flow; the remove-ads button; and exit
 * on a second back press. SiteServer.start runs before each test. open builds and sets up the
 * activity with a given intent, and the helpers read the WebView and its last loaded URL through
 * its shadow. Dialogs are read through ShadowAlertDialog and started intents through
 * nextStartedActivity.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import static com.obradex.allandroidupdates.TestSupport.nextStartedActivity;
import static com.obradex.allandroidupdates.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obradex.allandroidupdates.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import app.version.AppPreferences;
import sites.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatesmainTest {

    /**
     * The link points at the desktop host, but the screen loads the m. host version of the same
     * path.
     */
    private static final String LINK = "https://devicesite.example/android-update-for-samsung";

    @Before
    public void startSites() throws Exception {
        SiteServer.start();
    }

    private static Updatesmain open(Intent intent) {
        return Robolectric.buildActivity(Updatesmain.class, intent).setup().get();
    }

    private static Updatesmain openLink() {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
    }

    private static WebView web(Updatesmain screen) {
        return screen.findViewById(R.id.webkit);
    }

    private static String loaded(Updatesmain screen) {
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    /**
     * The chooser must wrap an ACTION_SEND intent, and its EXTRA_TEXT is what was shared.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void loadsThePageForTheLinkTheLanguageOrTheManufacturer() {
        // A VIEW link loads its own page on the m. host, while an intent without data loads the
        // updates index for the language.
        assertEquals("https://m.devicesite.example/android-update-for-samsung", loaded(openLink()));
        assertEquals("https://m.devicesite.example/android-updates/?code=updates", loaded(open(new Intent())));
        // The default locale is restored in finally, so that a failure here does not leave pt-BR
        // set for later tests.
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            assertEquals("https://m.devicesite.example/atualizacoes-android/?code=updates", loaded(open(new Intent())));
        } finally {
            Locale.setDefault(Locale.US);
        }
        // The manufacturer extra builds an http URL with the name appended exactly as given, case
        // included.
        assertEquals("http://m.devicesite.example/android-update-for-Xiaomi", loaded(open(new Intent().putExtra("fabricante", "Xiaomi"))));
    }

    @Test
    public void siteLinksStayInTheWebViewAndOthersOpenOutside() {
        Updatesmain screen = openLink();
        WebView web = web(screen);
        // For the site's own host the client returns false, so the page loads in the WebView. For
        // other hosts it returns true and fires an ACTION_VIEW intent.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.devicesite.example/android-update-for-lg"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/page"));
        Intent outside = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://example.org/page"), outside.getData());

        // With checkActivities on, no activity resolves this scheme, yet the client still returns
        // true instead of throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "unhandled://page"));
    }

    @Test
    public void infoButtonShowsTheDeviceDialog() {
        Updatesmain screen = openLink();
        screen.findViewById(R.id.button_info).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Build.BRAND, ((TextView) dialog.findViewById(R.id.Text01)).getText().toString());
        assertEquals(Build.MODEL, ((TextView) dialog.findViewById(R.id.Text02)).getText().toString());
        // Text03 joins the release, the codename and the sdk level, which is 35 here with codename
        // VANILLA_ICE_CREAM.
        assertEquals("android : " + Build.VERSION.RELEASE + " : VANILLA_ICE_CREAM : sdk=35",
                ((TextView) dialog.findViewById(R.id.Text03)).getText().toString());
        assertEquals(Build.HARDWARE, ((TextView) dialog.findViewById(R.id.Text09)).getText().toString());
        assertEquals("Version: 1.0", ((TextView) dialog.findViewById(R.id.Textversionapp)).getText().toString());
        dialog.findViewById(R.id.botook).performClick();
        // The main looper is idled so that the dismiss has run before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addressButtonAndMenuShowShareAndReloadThePage() {
        Updatesmain screen = openLink();
        screen.findViewById(R.id.button_url).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the link as it was given, not the m. URL the WebView loaded.
        assertEquals("https://devicesite.example/android-update-for-samsung", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://devicesite.example/android-update-for-samsung", sharedText(nextStartedActivity()));

        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.button_refresh)));
        // Refresh reloads the WebView exactly once, and share sends the same link text as the
        // dialog's negative button.
        assertEquals(1, shadowOf(web(screen)).getReloadInvocations());
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.button_compartir)));
        assertEquals("https://devicesite.example/android-update-for-samsung", sharedText(nextStartedActivity()));
    }

    @Test
    public void downloadAsksFirstThenSavesTheFileInTheUpdatesFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Updatesmain screen = openLink();
        // The file name is the last segment of the download URL, saved in an Updates folder on
        // external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "Updates/update-guide.txt");
        String url = "https://m.devicesite.example/downloads/update-guide.txt";

        // The arguments are URL, user agent, content disposition, MIME type and length. This first
        // request is declined.
        shadowOf(web(screen)).getDownloadListener().onDownloadStart(url, "agent", "attachment", "text/plain", 62);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.guardar), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // One second of the main looper runs any posted work, so the file check cannot pass just
        // because the download has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(saved.exists());

        shadowOf(web(screen)).getDownloadListener().onDownloadStart(url, "agent", "attachment", "text/plain", 62);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The report is a new dialog that replaces the confirmation; its message is guardado_en
        // followed by the file's absolute path.
        waitUntil("the download's report", () -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals(screen.getString(R.string.guardado_en) + saved.getAbsolutePath(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(saved.length() > 0);

        // Asking for a file the site server does not have ends in a dialog whose message starts
        // with FileNotFoundException.
        shadowOf(web(screen)).getDownloadListener().onDownloadStart("https://m.devicesite.example/downloads/missing.zip", "agent", "attachment", "application/zip", 1);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the error report", () -> ShadowAlertDialog.getLatestAlertDialog() != again);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("FileNotFoundException"));
    }

    @Test
    public void removeAdsButtonIsHiddenOnceAdsAreRemoved() {
        assertEquals(View.VISIBLE, openLink().findViewById(R.id.botonoads).getVisibility());
        // With removeAd set to 1, a newly opened screen hides the botonoads button.
        new AppPreferences(org.robolectric.RuntimeEnvironment.getApplication()).setRemoveAd(1);
        assertEquals(View.GONE, openLink().findViewById(R.id.botonoads).getVisibility());
    }

    @Test
    public void backNeedsASecondPressWithinTwoSeconds() {
        Updatesmain screen = openLink();
        // The first press only shows the toast. After 2.1 seconds the window has passed, so the
        // second press also only warns. The third press, within two seconds of the second,
        // finishes the screen.
        screen.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
