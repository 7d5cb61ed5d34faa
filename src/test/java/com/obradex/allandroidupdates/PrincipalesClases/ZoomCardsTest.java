/*
 * Robolectric tests for the card screens of three activities: TabsMain, FiltrarServices and
 * FiltrarSecurity. Each screen is put through zoomAndShrink, which taps a thumbnail and expects
 * the card to turn grey and its enlarged copy to appear. The test then taps the copy and expects
 * the card to return to white and the copy to be hidden. TabsMain is also checked for its tabs,
 * pager adapter and update button, which must start the system settings screen as seen through
 * TestSupport.nextStartedActivity. A separate test destroys TabsMain and checks that no static
 * field of either tab fragment still holds that activity.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import static com.obradex.allandroidupdates.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obradex.allandroidupdates.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import app.update.TabOneFragment;
import app.update.TabTwoFragment;

@RunWith(RobolectricTestRunner.class)
public class ZoomCardsTest {

    /**
     * Reads the card's background as the default colour of its ColorStateList; the cast throws
     * ClassCastException if the id is not a CardView.
     */
    private static int color(Activity activity, int id) {
        return ((CardView) activity.findViewById(id)).getCardBackgroundColor().getDefaultColor();
    }

    /** Taps a thumbnail, checks the tinted card and its enlarged copy, then taps the copy. */
    static void zoomAndShrink(Activity activity, int thumbnail, int card, int expanded, int image) {
        // Both expected colours are ARGB ints, the same form that color() returns, so assertEquals
        // compares them directly.
        int grey = ContextCompat.getColor(activity, R.color.material_grey_400_trans);
        int white = ContextCompat.getColor(activity, R.color.blanc);
        assertTrue("placeholder art shows", ((ImageView) activity.findViewById(thumbnail)).getDrawable() != null);
        // No looper idling happens before the next three checks, so the click listener itself must
        // tint the card, show the copy and set its image.
        activity.findViewById(thumbnail).performClick();
        ImageView copy = activity.findViewById(expanded);
        assertEquals(grey, color(activity, card));
        assertEquals(View.VISIBLE, copy.getVisibility());
        // Robolectric's drawable shadow records the resource id the drawable was loaded from, so
        // each card is tied to one mipmap, for example R.mipmap.settings for the first card here.
        assertEquals(image, shadowOf(copy.getDrawable()).getCreatedFromResId());
        // Advances the paused main looper's clock by one second, so posted or delayed messages run
        // before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        copy.performClick();
        // Idles again after the shrink tap, so the white colour and GONE state are checked only
        // once the delayed work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(white, color(activity, card));
        assertEquals(View.GONE, copy.getVisibility());
    }

    @Test
    public void tabsMainShowsItsTwoTabsWithZoomingCardsAndTheUpdateButton() {
        // setup() takes the activity through create, start, resume and visible, so the layout and
        // pager pages exist before any lookup.
        TabsMain tabs = Robolectric.buildActivity(TabsMain.class).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals(tabs.getString(R.string.Tab1), tabLayout.getTabAt(0).getText().toString());
        assertEquals(tabs.getString(R.string.Tab2), tabLayout.getTabAt(1).getText().toString());
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // getItem is called on the adapter directly rather than through the pager; the cast fails
        // if the pager holds any other adapter class.
        assertTrue(((TabsMain.TabsPagerAdapter) pager.getAdapter()).getItem(0) instanceof TabOneFragment);
        assertTrue(((TabsMain.TabsPagerAdapter) pager.getAdapter()).getItem(1) instanceof TabTwoFragment);
        // isShown is true only if the toolbar and every ancestor are visible and attached to a
        // window.
        assertTrue(tabs.findViewById(R.id.tool_bar).isShown());

        // Views of both pager pages are looked up through the activity, so both pages must already
        // be in its hierarchy after setup(); a missing id gives a NullPointerException rather than
        // an assertion message.
        zoomAndShrink(tabs, R.id.imageview_settings_f1, R.id.card_view_settings_f1, R.id.exp_imageview_settings_f1, R.mipmap.settings);
        zoomAndShrink(tabs, R.id.imageview_updates_f1, R.id.card_view_updates_f1, R.id.exp_imageview_updates_f1, R.mipmap.update);
        zoomAndShrink(tabs, R.id.imageview_phone_f2, R.id.card_view_telf_f2, R.id.exp_imageview_phone_f2, R.mipmap.update4_cortado_en_marcado);

        // nextStartedActivity reads the application shadow, so the intent is found whichever
        // context started it; the bit test below allows other flags besides NEW_TASK.
        tabs.findViewById(R.id.buttoUPDATE).performClick();
        Intent settings = nextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theTabsLetTheirActivityGoOnceItIsDestroyed() throws Exception {
        // destroy() takes the activity through pause, stop and destroy before the static fields
        // are read.
        ActivityController<TabsMain> controller = Robolectric.buildActivity(TabsMain.class).setup();
        controller.destroy();
        for (Class<?> tab : new Class<?>[] {TabOneFragment.class, TabTwoFragment.class}) {
            for (Field field : tab.getDeclaredFields()) {
                // Only static fields are read, using get(null); setAccessible lets private ones be
                // read too.
                if (Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    // assertNotSame checks identity only, with the field name as its message, so
                    // an activity held inside another object stored in a static field would still
                    // pass.
                    assertNotSame(field.getName(), controller.get(), field.get(null));
                }
            }
        }
    }

    @Test
    public void servicesAndSecurityCardsZoomTheirImages() {
        FiltrarServices services = Robolectric.buildActivity(FiltrarServices.class).setup().get();
        assertTrue(services.findViewById(R.id.tool_bar).isShown());
        // The four arrays are parallel, so entry i of each belongs to one card; for example, index
        // 2 pairs imageview_tab1cardview3, card_view3, exp_imageview_tab1cardview3 and
        // R.mipmap.service2.
        int[] images = {R.mipmap.settings, R.mipmap.service1, R.mipmap.service2, R.mipmap.service3, R.mipmap.service5};
        int[] thumbnails = {R.id.imageview_tab1cardview1, R.id.imageview_tab1cardview2, R.id.imageview_tab1cardview3, R.id.imageview_tab1cardview4, R.id.imageview_tab1cardview5};
        int[] cards = {R.id.card_view1, R.id.card_view2, R.id.card_view3, R.id.card_view4, R.id.card_view5};
        int[] copies = {R.id.exp_imageview_tab1cardview1, R.id.exp_imageview_tab1cardview2, R.id.exp_imageview_tab1cardview3, R.id.exp_imageview_tab1cardview4, R.id.exp_imageview_tab1cardview5};
        // The bound of 5 is written out and must match the array lengths.
        for (int i = 0; i < 5; i++) {
            zoomAndShrink(services, thumbnails[i], cards[i], copies[i], images[i]);
        }

        FiltrarSecurity security = Robolectric.buildActivity(FiltrarSecurity.class).setup().get();
        assertTrue(security.findViewById(R.id.tool_bar).isShown());
        // FiltrarSecurity reuses the first entry of each array, so its layout must carry those
        // same ids and show the settings image.
        zoomAndShrink(security, thumbnails[0], cards[0], copies[0], images[0]);
    }
}
