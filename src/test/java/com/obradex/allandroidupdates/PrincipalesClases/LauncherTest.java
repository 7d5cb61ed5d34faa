/*
 * Checks the manifest wiring and the first screen. It resolves the MAIN/LAUNCHER intent, limited
 * to this package, and asserts that it names VersionClass. It then starts that class through a
 * full Robolectric lifecycle with the same intent. Finally it asserts that the four cards, the two
 * check buttons, the policy view and the remove-ads button are on screen.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.obradex.allandroidupdates.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sites.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityShowsTheMainMenu() throws Exception {
        SiteServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // If no launcher activity is declared this is null, and the next line throws
        // NullPointerException.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        assertEquals(VersionClass.class.getName(), launcher.activityInfo.name);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();

        for (int id : new int[]{R.id.card_view_automatic, R.id.card_view_ota, R.id.card_view_security,
                R.id.card_view_services, R.id.button_checkOTA, R.id.button_checkSecurity, R.id.politica, R.id.botonoads}) {
            // isShown needs the view and every ancestor to be VISIBLE and attached to a window, so
            // a card hidden by any parent fails here.
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}
