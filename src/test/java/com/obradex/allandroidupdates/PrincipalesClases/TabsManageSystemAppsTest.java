/*
 * TabsManageSystemApps is tested here with Robolectric. The first test walks through the two tabs,
 * the vertical ViewPager2 and the fragment types of its TabsPagerAdapter, the card zoom in each
 * tab, and the settings button. The second test checks the launch count and the banner, driven by
 * shared preferences and AppPreferences. Every test builds fresh activities through open. Views
 * that belong to the fragments are polled with waitUntil rather than read straight after setup.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import static com.obradex.allandroidupdates.TestSupport.defaultPrefs;
import static com.obradex.allandroidupdates.TestSupport.nextStartedActivity;
import static com.obradex.allandroidupdates.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obradex.allandroidupdates.PrincipalesClases.TabsSystemApps.TabsManageSystemApps;
import com.obradex.allandroidupdates.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adapters.TabsPagerAdapter;
import app.update.TabOneFragment;
import app.update.TabTwoFragment;
import app.version.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class TabsManageSystemAppsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds the activity and sets it up to a visible state, so in the second test each
     * call counts as one launch.
     */
    private static TabsManageSystemApps open() {
        return Robolectric.buildActivity(TabsManageSystemApps.class).setup().get();
    }

    @Test
    public void showsTheTwoTabFragmentsPagedVerticallyWithTheirJobs() {
        TabsManageSystemApps tabs = open();
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("XIAOMI", tabLayout.getTabAt(0).getText().toString());
        assertEquals("SAMSUNG", tabLayout.getTabAt(1).getText().toString());
        ViewPager2 pager = tabs.findViewById(R.id.pager);
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager.getOrientation());
        // createFragment is called on the adapter directly, so these lines check which type each
        // position maps to, not the fragment on screen.
        assertTrue(((TabsPagerAdapter) pager.getAdapter()).createFragment(0) instanceof TabOneFragment);
        assertTrue(((TabsPagerAdapter) pager.getAdapter()).createFragment(1) instanceof TabTwoFragment);

        // The first tab's cards are only touched once a view from its fragment is in the
        // hierarchy.
        waitUntil("the first tab's cards", () -> tabs.findViewById(R.id.imageview_settings_f1) != null);
        ZoomCardsTest.zoomAndShrink(tabs, R.id.imageview_sistema_f1, R.id.card_view_sistema_f1, R.id.exp_imageview_sistema_f1, R.mipmap.sistema);
        tabs.findViewById(R.id.buttoUPDATE).performClick();
        // The button's intent is taken from the recorded started activities and must carry the
        // system settings action.
        assertEquals(Settings.ACTION_SETTINGS, nextStartedActivity().getAction());

        tabLayout.getTabAt(1).select();
        // Once the second tab is selected, the first tab's background must be a transparent
        // ColorDrawable. Any other drawable type fails the cast.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) tabLayout.getTabAt(0).view.getBackground()).getColor());
        // The phone image must be shown, not merely present in the hierarchy, before its card is
        // zoomed.
        waitUntil("the second tab's card", () -> tabs.findViewById(R.id.imageview_phone_f2) != null && tabs.findViewById(R.id.imageview_phone_f2).isShown());
        ZoomCardsTest.zoomAndShrink(tabs, R.id.imageview_phone_f2, R.id.card_view_telf_f2, R.id.exp_imageview_phone_f2, R.mipmap.update4_cortado_en_marcado);
    }

    @Test
    public void countsLaunchesAndSizesOrHidesTheBanner() {
        // The height 131 is stored before the first open, so the banner container takes exactly
        // that height.
        defaultPrefs().edit().putInt("iAdSizeHeight", 131).apply();
        TabsManageSystemApps first = open();
        // The count is 1 after the first open and 2 after the second, so each setup adds one
        // launch.
        assertEquals(1, new AppPreferences(app).getLaunchCount());
        assertEquals(131, first.findViewById(R.id.banner_container).getLayoutParams().height);

        // Setting removeAd to 1 before the second open hides both the banner container and
        // bannerView.
        new AppPreferences(app).setRemoveAd(1);
        TabsManageSystemApps second = open();
        assertEquals(2, new AppPreferences(app).getLaunchCount());
        assertEquals(View.GONE, second.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, second.bannerView.getVisibility());
    }
}
