package consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.zzd;

/**
 * Entry point for Consent Management module.
 *
 * <p>This class provides static methods to retrieve an instance of the {@link ConsentInfo}
 * and to request a consent update.
 */
public final class ConsentManager {

  /**
   * A listener passed to {@link ConsentManager#requestConsentUpdate}.
   */
  public interface ConsentInfoUpdateListener {

    /**
     * Handles a consent update from the {@link ConsentManager}.
     *
     * @param consentForm the received {@link ConsentForm}.
     */
    void onConsentInfoUpdated(@RecentlyNonNull ConsentForm consentForm);

  }

  /**
   * Callback that receives the {@link ConsentError} of a form load.
   */
  public interface ConsentFormLoadedListener {

    void onConsentFormLoaded(@RecentlyNonNull ConsentError consentError);

  }

  /**
   * Returns an instance of {@link ConsentInfo} for the current app.
   *
   * @param context the Android context.
   */
  @RecentlyNonNull
  public static ConsentInfo getConsentInformation(@RecentlyNonNull Context context) {
    return zzd.zza(context).zzb();
  }

  /**
   * Requests a consent update and passes both listeners to the consent SDK.
   *
   * @param consentInfoUpdateListener a {@link ConsentInfoUpdateListener} for the update.
   * @param formLoadedListener a {@link ConsentFormLoadedListener} for the form.
   */
  public static void requestConsentUpdate(
      @RecentlyNonNull Context context,
      @RecentlyNonNull ConsentInfoUpdateListener consentInfoUpdateListener,
      @RecentlyNonNull ConsentFormLoadedListener formLoadedListener) {
    zzd.zza(context).zzc().zza(consentInfoUpdateListener, formLoadedListener);
  }

}
