/*
 * Each intent is resolved through the package manager to the activity class declared for it, and
 * that activity is then built and set up with the same intent. The test checks the view that the
 * intent's extras or link should show first. The start helper also checks the toolbar when a
 * layout has one, so every screen in the test passes that check as well.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.obradex.allandroidupdates.PrincipalesClases.TabsSystemApps.TabsManageSystemApps;
import com.obradex.allandroidupdates.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens no menu opens start from the intents the manifest declares for them. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // With flags 0 this returns the declared match. When no activity matches, declared is
        // null, and the next line throws and fails the test.
        ResolveInfo declared = app.getPackageManager().resolveActivity(intent, 0);
        // The cast is not checked at runtime, which is why the method suppresses the unchecked
        // warning.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(declared.activityInfo.name);
        // setup moves the activity through create, start, post-create, resume and visible, so the
        // checks below read the views of a screen that is on display.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // A layout without R.id.tool_bar passes; a layout that has one must show it.
        assertTrue(activity.findViewById(R.id.tool_bar) == null || activity.findViewById(R.id.tool_bar).isShown());
        return activity;
    }

    /**
     * The intent names the class directly, but start still resolves it, so a class that the
     * manifest does not declare fails there.
     */
    private Intent screen(Class<?> type) {
        return new Intent(app, type);
    }

    @Test
    public void eachScreenStartsFromItsIntentAndShowsItsFirstState() throws Exception {
        // Each extra selects the first state its screen shows, and the assertion after it checks
        // the view for that state.
        Activity installed = start(screen(FiltrarUpdateInstalledApps.class).putExtra("checkbutton", true));
        assertEquals(View.VISIBLE, installed.findViewById(R.id.card_view_update_apps2).getVisibility());
        Activity system = start(screen(FiltrarUpdateSystemApps.class).putExtra("cardABooleanSys", true));
        assertEquals(View.VISIBLE, system.findViewById(R.id.empty_view).getVisibility());
        Activity details = start(screen(FiltrarUpdatesSystemAppsDetails.class).putExtra("nombreapp", "Notes")
                .putExtra("packege_app", "org.example.notes").putExtra("versionCode_app", 7L));
        assertEquals("7", ((android.widget.TextView) details.findViewById(R.id.versionCode_app)).getText().toString());

        // This implicit VIEW link with the BROWSABLE category resolves only through a matching
        // intent filter, and the check below requires that filter to belong to Updatesmain.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://devicesite.example/android-update-for-lg"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        Activity web = start(link);
        assertTrue(web instanceof Updatesmain);
        assertTrue(web.findViewById(R.id.webkit).isShown());

        Activity tabs = start(screen(TabsManageSystemApps.class));
        assertTrue(tabs.findViewById(R.id.tab_layout).isShown());
        // For the news and reviews screens, only the botonoads button being shown is checked.
        assertTrue(start(screen(FiltrarNews.class)).findViewById(R.id.botonoads).isShown());
        assertTrue(start(screen(FiltrarReviews.class)).findViewById(R.id.botonoads).isShown());
    }
}
