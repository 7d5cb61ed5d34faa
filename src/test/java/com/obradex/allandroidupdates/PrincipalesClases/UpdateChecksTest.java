/*
 * The installed-apps and system-apps update scans are tested here, along with the saved result
 * lists, the intents from rows and the details screen, and version comparison. Before each test
 * SiteServer.start runs and the app's own package gets an icon. install adds a fake package to the
 * shadow package manager with version code 7, a label taken from the last package segment, a
 * source path and an icon. Scans run on the activity's scanThread, so tests poll with waitUntil on
 * the progress text, the refresh item and preference flags. After that they read the list, the
 * counters and the lists that ListPrefStore saved. The last two tests call the store-page reader
 * and VersionChecker directly.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import static com.obradex.allandroidupdates.TestSupport.defaultPrefs;
import static com.obradex.allandroidupdates.TestSupport.nextStartedActivity;
import static com.obradex.allandroidupdates.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obradex.allandroidupdates.DispositivoUpdateApps;
import com.obradex.allandroidupdates.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import app.update.ListPrefStore;
import app.version.VersionChecker;
import sites.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateChecksTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startSites() throws Exception {
        SiteServer.start();
        // The test app's own package gets an icon in the shadow package manager, just as install
        // gives one to each added package.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(0xff2196f3));
    }

    private void install(String packageName, String version, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.setLongVersionCode(7);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is the text after the last dot, so "org.example.notes" becomes "notes", which
        // is what name() reads back from the rows.
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        info.applicationInfo.publicSourceDir = "/data/app/" + packageName + "/base.apk";
        // A system package carries FLAG_SYSTEM; any other package has no flags at all.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xff4caf50));
    }

    /**
     * A missing menu item counts as hidden, so a wait on it does not throw before the menu exists.
     */
    private static boolean visible(MenuItem item) {
        return item != null && item.isVisible();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * NewsTest.listed is given the expected row count, and name reads the nombre_app text of one
     * row.
     */
    private static RecyclerView list(Activity activity, int rows) {
        return NewsTest.listed(activity, R.id.RecyclerViewfabricantes_update_apps, rows);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) NewsTest.row(list, position).findViewById(R.id.nombre_app)).getText().toString();
    }

    @Test
    public void installedAppsScanListsAndSavesTheAppsWithNewerStoreVersions() {
        install("org.example.notes", "2.3.1", false);
        install("com.example.maps", "11.2.3.3", false);
        install("com.example.weather", "5.1", false);
        install("com.example.camera", "1.0", false);
        install("com.example.music", "3.0.0", false);
        install("com.example.unlisted", "1.0", false);
        // Of these seven packages the scan lists only notes and maps. The others either have no
        // newer store version or, like gms, are system packages.
        install("com.google.android.gms", "1.0", true);

        FiltrarUpdateInstalledApps scan = Robolectric.buildActivity(FiltrarUpdateInstalledApps.class,
                new Intent().putExtra("checkbutton", true)).setup().get();
        // The scan is only inspected once the thread exists, the progress text reports a total of
        // 8, and bControl is true.
        waitUntil("the scan to report", () -> scan.scanThread != null && text(scan, R.id.progress_app_up).endsWith("/8")
                && defaultPrefs().getBoolean("bControl", false));
        MenuItem refresh = scan.optionsMenu.findItem(R.id.action_refresh);
        assertTrue(visible(refresh));
        // Selecting refresh while the scan runs returns false, and the wait that follows needs the
        // thread to end and the item to hide.
        assertFalse(scan.onOptionsItemSelected(refresh));
        waitUntil("the scan to end", () -> !scan.scanThread.isAlive() && !visible(refresh));

        // Exactly two rows are listed, notes before maps.
        RecyclerView list = list(scan, 2);
        assertEquals("notes", name(list, 0));
        assertEquals("maps", name(list, 1));
        // The progress text stops at 7/8, not 8/8.
        assertEquals("7/8", text(scan, R.id.progress_app_up));
        // iPaquetActualizar holds the number of apps found; the default -1 would show that the key
        // was never written.
        assertEquals(2, defaultPrefs().getInt("iPaquetActualizar", -1));
        ArrayList<Object> saved = new ListPrefStore(app).loadObjects("listadoupdateapps", DispositivoUpdateApps.class);
        assertEquals("11.2.3.4", ((DispositivoUpdateApps) saved.get(1)).getLatestVersion());
    }

    @Test
    public void aScanWithoutUpdatesShowsTheEmptyText() {
        // weather alone has no newer version, so the empty view appears and the stored count is 0.
        install("com.example.weather", "5.1", false);
        FiltrarUpdateInstalledApps scan = Robolectric.buildActivity(FiltrarUpdateInstalledApps.class,
                new Intent().putExtra("checkbutton", true)).setup().get();
        waitUntil("the empty text", () -> scan.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, defaultPrefs().getInt("iPaquetActualizar", -1));
    }

    @Test
    public void savedResultsAreShownAgainAccordingToTheScanState() {
        ListPrefStore store = new ListPrefStore(app);
        // This single saved row for Notes has installed version 2.3.1 and latest version 2.4.0, as
        // the details screen in a later test reads them back.
        store.saveObjects("listadoupdateapps", new ArrayList<>(Collections.singletonList(
                new DispositivoUpdateApps(null, "Notes", "2.3.1", "2.4.0", "org.example.notes", 2, 1, 3, 7))));
        // This flag claims a scan is running. Since this open starts no scan, the screen clears
        // the flag and keeps card_view_update_min invisible.
        defaultPrefs().edit().putBoolean("bProgressBar_ToolBarIns", true).apply();
        FiltrarUpdateInstalledApps shown = Robolectric.buildActivity(FiltrarUpdateInstalledApps.class,
                new Intent().putExtra("cardABoolean", true)).setup().get();
        assertEquals("Notes", name(list(shown, 1), 0));
        assertFalse("a scan that no longer runs is cleared", defaultPrefs().getBoolean("bProgressBar_ToolBarIns", true));
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.card_view_update_min).getVisibility());

        // An empty saved list shows the empty view and the "No apps for update" toast.
        store.saveObjects("listadoupdateapps", new ArrayList<>());
        FiltrarUpdateInstalledApps empty = Robolectric.buildActivity(FiltrarUpdateInstalledApps.class,
                new Intent().putExtra("cardABoolean", true)).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
        assertEquals("No apps for update", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemAppsScanListsTheAppsWhoseStorePageShowsAnotherVersion() {
        // Of the four packages only gms is listed. notes is not a system package, and the progress
        // ends at 3/5.
        install("com.android.settings", "15", true);
        install("com.android.vending", "43.4.20", true);
        install("com.google.android.gms", "24.40.11", true);
        install("org.example.notes", "2.3.1", false);

        FiltrarUpdateSystemApps scan = Robolectric.buildActivity(FiltrarUpdateSystemApps.class,
                new Intent().putExtra("checkbuttonSys", true)).setup().get();
        // The system scan keeps its menu in the menu field and reports through bControl_Sys rather
        // than bControl.
        waitUntil("the scan to report", () -> scan.scanThread != null && visible(scan.menu.findItem(R.id.action_refresh))
                && defaultPrefs().getBoolean("bControl_Sys", false));
        waitUntil("the scan to end", () -> !scan.scanThread.isAlive() && !visible(scan.menu.findItem(R.id.action_refresh)));

        assertEquals("gms", name(list(scan, 1), 0));
        assertEquals("gms", text(scan, R.id.nombre_app_up_min));
        assertEquals("3/5", text(scan, R.id.progress_app_up_min));
        assertEquals(1, defaultPrefs().getInt("iPaquetActualizarSys", -1));
        // The system result is saved under listadoSystemapps, separately from the installed-apps
        // list.
        assertEquals(1, new ListPrefStore(app).loadObjects("listadoSystemapps", DispositivoUpdateApps.class).size());
    }

    @Test
    public void rowsOpenTheDetailsScreenAndTheStorePage() {
        new ListPrefStore(app).saveObjects("listadoupdateapps", new ArrayList<>(Collections.singletonList(
                new DispositivoUpdateApps(null, "Notes", "2.3.1", "2.4.0", "org.example.notes", 2, 1, 3, 3000000000L))));
        FiltrarUpdateInstalledApps shown = Robolectric.buildActivity(FiltrarUpdateInstalledApps.class,
                new Intent().putExtra("cardABoolean", true)).setup().get();
        View row = NewsTest.row(list(shown, 1), 0);
        row.findViewById(R.id.button_update).performClick();
        // The row's update button opens the Play Store page for the package with hl=en added.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=org.example.notes&hl=en"), nextStartedActivity().getData());
        row.findViewById(R.id.card_view_update_apps).performClick();
        Intent details = nextStartedActivity();
        assertEquals(FiltrarUpdatesSystemAppsDetails.class.getName(), details.getComponent().getClassName());

        FiltrarUpdatesSystemAppsDetails screen = Robolectric.buildActivity(FiltrarUpdatesSystemAppsDetails.class, details).setup().get();
        assertEquals("Notes", text(screen, R.id.nombre_app2));
        assertEquals("2.3.1", text(screen, R.id.currently_using));
        assertEquals("2.4.0", text(screen, R.id.version_actualizar));
        assertEquals("org.example.notes", text(screen, R.id.package_app));
        assertEquals("3000000000", text(screen, R.id.versionCode_app));
        assertEquals("0", text(screen, R.id.size));

        // With checkActivities on, startActivity throws when nothing resolves the intent. The
        // browser ResolveInfo added below is what lets the store and settings intents start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.example.notes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        screen.findViewById(R.id.button_update).performClick();
        // The details screen opens the store URL without the hl parameter that the row button
        // adds.
        assertEquals(web.getData(), nextStartedActivity().getData());

        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:org.example.notes"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, browser);
        screen.findViewById(R.id.button_details).performClick();
        assertEquals(settings.getData(), nextStartedActivity().getData());
    }

    @Test
    public void theVersionInAStorePageScriptIsRead() throws Exception {
        File page = File.createTempFile("store", ".html");
        page.deleteOnExit();
        // The version sits in a data:[[[...]]] array inside a script tag. Fetching through a file
        // URI keeps this test off the network.
        Files.write(page.toPath(), "<script>data:[[[\"4.2.1\"]]]</script>".getBytes("UTF-8"));
        // This is the VersionChecker in app.update, not the one in app.version imported above.
        assertEquals("4.2.1", new app.update.VersionChecker(null, "4.0.0").fetchVersion(page.toURI().toString()));
    }

    /**
     * The same two strings go both to the constructor and to isNewerThan.
     */
    private static boolean newer(String store, String installed) {
        return new VersionChecker(store, installed).isNewerThan(store, installed);
    }

    @Test
    public void storeVersionIsNewerOnlyWhenALaterPartIsGreater() {
        assertTrue(newer("1.2.4", "1.2.3"));
        assertTrue(newer("1.2.3.5", "1.2.3.4"));
        assertTrue(newer("2.0", "1.9"));
        assertTrue(newer("8", "7"));
        assertTrue(newer("Version 3.1.0-beta", "3.0.9"));
        assertFalse(newer("1.2.3", "1.2.3"));
        assertFalse(newer("1.2.3", "1.3.0"));
        assertFalse(newer("1.2.3.4", "1.2.4.0"));
        assertFalse(newer("1.2.3.5", "1.3.3.4"));
        assertFalse(newer("Varies with device", "1.0"));
    }
}
