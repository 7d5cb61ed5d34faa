/*
 * Drives the main menu, VersionClass, through clicks and checks their effects in started intents,
 * shared preferences and dialogs. Each test calls launch() or builds the activity itself. Private
 * fields and methods of VersionClass and BillingManager are reached by reflection to put in a
 * recording interstitial or a PaidStore. The interstitial counter lives in default preferences
 * under icontadorinter, and the ad and consent state are read back through AppPreferences.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import static com.obradex.allandroidupdates.TestSupport.defaultPrefs;
import static com.obradex.allandroidupdates.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obradex.allandroidupdates.PaidStore;
import com.obradex.allandroidupdates.R;
import com.obradex.allandroidupdates.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;

import app.version.AppPreferences;
import app.version.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The Robolectric application is a fresh instance for each test, so preferences written in one
     * test do not reach the next.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private VersionClass launch() {
        VersionClass activity = Robolectric.buildActivity(VersionClass.class).setup().get();
        // Runs the tasks the menu posted to the main looper during setup, so their writes are
        // visible to the assertions.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private int counter() {
        // -1 stands for a counter that was never written.
        return defaultPrefs().getInt("icontadorinter", -1);
    }

    @Test
    public void cardsOpenTheirScreensAndCountForTheInterstitial() {
        VersionClass menu = launch();
        // The counter is 2 after launch, and each of the four card clicks below raises it by one,
        // to 6.
        assertEquals(2, counter());
        assertTrue(((LinearLayout) menu.findViewById(R.id.BannerAdmob)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        menu.findViewById(R.id.card_view_automatic).performClick();
        assertEquals(Plantilla1_UpdateNews.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The automatic card also stores tutorialfabricantes as true.
        assertTrue(defaultPrefs().getBoolean("tutorialfabricantes", false));
        menu.findViewById(R.id.card_view_ota).performClick();
        assertEquals(TabsMain.class.getName(), nextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.card_view_security).performClick();
        assertEquals(FiltrarSecurity.class.getName(), nextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.card_view_services).performClick();
        assertEquals(FiltrarServices.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(6, counter());
    }

    /**
     * Counts show calls instead of displaying anything. The empty callback setter lets the menu
     * attach its callback without any effect.
     */
    static class RecordingInterstitial extends InterstitialAd {
        int shown;

        @Override
        public void show(Activity activity) {
            shown++;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }
    }

    @Test
    public void interstitialIsAskedForOnlyOnNonZeroMultiplesOfFiveWithAdsOn() throws Exception {
        VersionClass menu = launch();
        assertEquals("the stand-in loads no interstitial", null, field(menu, "mInterstitialAd"));
        RecordingInterstitial ad = new RecordingInterstitial();
        // With the recorder in the private field, the menu's click path calls show on it.
        Field interstitial = VersionClass.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);
        interstitial.set(menu, ad);
        View card = menu.findViewById(R.id.card_view_ota);

        // The counter is checked before it is raised. At 4 the click finds no multiple of five and
        // stores 5; the next click finds 5, shows the ad and stores 6.
        defaultPrefs().edit().putInt("icontadorinter", 4).apply();
        card.performClick();
        assertEquals(0, ad.shown);
        card.performClick();
        assertEquals(1, ad.shown);
        assertEquals(6, counter());

        // 0 is a multiple of five but is skipped, so shown stays at 1.
        defaultPrefs().edit().putInt("icontadorinter", 0).apply();
        card.performClick();
        assertEquals(1, ad.shown);

        // With ads removed, 10 is a non-zero multiple of five yet nothing is shown, and the
        // counter still rises to 11.
        new AppPreferences(app).setRemoveAd(1);
        defaultPrefs().edit().putInt("icontadorinter", 10).apply();
        card.performClick();
        assertEquals(1, ad.shown);
        assertEquals(11, counter());
    }

    @Test
    public void checkButtonsOpenTheirSettingsOrFallBackToTheSettingsScreen() {
        VersionClass menu = launch();
        menu.findViewById(R.id.button_checkOTA).performClick();
        // With nothing registered for the OTA button's own settings, it falls back to
        // ACTION_SETTINGS, with FLAG_ACTIVITY_NEW_TASK set.
        Intent started = nextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent security = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.android.settings";
        handler.activityInfo.name = "SecuritySettings";
        // Registering an activity for ACTION_SECURITY_SETTINGS gives the security button a
        // handler, so it starts that action instead of the fallback.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(security, handler);
        menu.findViewById(R.id.button_checkSecurity).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextStartedActivity().getAction());
    }

    @Test
    public void politicaShowsTheCookiesDialog() {
        VersionClass menu = launch();
        menu.findViewById(R.id.politica).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.cookiestitle), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.cookies2), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button posts the dismissal to the main looper, so the looper has to run
        // before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstRunAsksForConsentOnceAndStoresTheAnswer() throws Exception {
        VersionClass first = launch();
        // The first launch writes isFirstRun as false into the package-named preferences and a
        // Consent value into the preferences named after app_name.
        assertFalse(app.getSharedPreferences("com.obradex.allandroidupdates", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        assertTrue(app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).contains("Consent"));
        assertEquals(0, new AppPreferences(app).getConsent());
        // Consent 0 makes the ad request carry the AdMob extra npa set to "1". With consent 1 on a
        // later launch, no AdMob extras are attached.
        assertEquals("1", first.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        new AppPreferences(app).setConsent(1);
        VersionClass second = launch();
        assertEquals("no new request on a later launch", 1, new AppPreferences(app).getConsent());
        assertNull(second.adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void bannerHeightIsStoredInPixelsAndSizesTheOtherScreensBanners() {
        launch();
        int height = defaultPrefs().getInt("iAdSizeHeight", -1);
        // The height is stored in pixels as 50 dp times density, rounded, for example 100 at
        // density 2.0. TabsMain then sets its banner container to that height.
        assertEquals(Math.round(50 * app.getResources().getDisplayMetrics().density), height);
        TabsMain tabs = Robolectric.buildActivity(TabsMain.class).setup().get();
        assertEquals(height, ((LinearLayout) tabs.findViewById(R.id.BannerAdmob)).getLayoutParams().height);
    }

    @Test
    public void removeAdsStaysUnpaidWithoutAStoreAndHidesTheAdsOncePaid() throws Exception {
        VersionClass menu = launch();
        View button = menu.findViewById(R.id.botonoads);
        // Before a store is put in, the click leaves removeAd at 0.
        button.performClick();
        assertEquals(0, new AppPreferences(app).getRemoveAd());

        BillingManager billing = menu.bannerHelper;
        PaidStore store = new PaidStore(billing);
        Field client = BillingManager.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        // Replaces the manager's private client so every billing call goes to PaidStore.
        client.set(billing, store);
        Method connect = BillingManager.class.getDeclaredMethod("connectGooglePlayBilling2");
        connect.setAccessible(true);
        // Runs the manager's connect step against the replaced client before the next click.
        connect.invoke(billing);
        button.performClick();
        // The click ran the whole purchase before returning: the flow, onPurchasesUpdated, the
        // acknowledgement with the matching token, and the stored removeAd of 1.
        assertTrue(store.acknowledged);
        assertEquals(1, new AppPreferences(app).getRemoveAd());

        FiltrarServices services = Robolectric.buildActivity(FiltrarServices.class).setup().get();
        // Screens built after the purchase read removeAd and hide the banner container and the
        // remove-ads button.
        assertEquals(View.GONE, services.findViewById(R.id.BannerAdmob).getVisibility());
        FiltrarReviews reviews = Robolectric.buildActivity(FiltrarReviews.class).setup().get();
        assertEquals(View.GONE, reviews.findViewById(R.id.botonoads).getVisibility());
    }

    @Test
    public void alreadyOwnedPurchaseRemovesTheAds() throws Exception {
        VersionClass menu = launch();
        Method updated = BillingManager.class.getDeclaredMethod("onPurchasesUpdated",
                com.android.billingclient.api.BillingResult.class, java.util.List.class);
        updated.setAccessible(true);
        // Response code 7 is the billing library's ITEM_ALREADY_OWNED. Even with a null purchase
        // list, the manager stores removeAd 1.
        updated.invoke(menu.bannerHelper, com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(7).build(), null);
        assertEquals(1, new AppPreferences(app).getRemoveAd());
    }

    @Test
    public void secondBackPressWithinTheWindowEndsTheApp() {
        ActivityController<VersionClass> controller = Robolectric.buildActivity(VersionClass.class).setup();
        VersionClass menu = controller.get();
        // The first press only opens the window; the activity keeps running.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // Replaces the security manager so System.exit throws instead of ending the test JVM.
        // checkPermission is emptied so every other check passes, including the one for restoring
        // the manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            menu.onBackPressed();
            fail("the second press ends the process");
        } catch (SecurityException expected) {
            // isFinishing being true shows that finish ran before the exit call.
            assertTrue(menu.isFinishing());
        } finally {
            // Restored in finally so later tests run with the previous manager even if an
            // assertion fails.
            System.setSecurityManager(previous);
        }
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the target's runtime class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
