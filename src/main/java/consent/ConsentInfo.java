package consent;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

/**
 * Consent information provider. An implementation of this is returned by
 * {@link ConsentManager#getConsentInformation(android.content.Context)}.
 */
public interface ConsentInfo {

  /**
   * Listener that receives the {@link ConsentError} of an update.
   */
  public interface ConsentFormLoadListener {

    void onConsentFormLoaded(@RecentlyNonNull ConsentError consentError);
  }

  /**
   * The listener for failure calls.
   */
  public interface ConsentUpdateFailureListener {

    void onConsentInfoUpdateFailed();
  }

  /** Whether a {@link ConsentForm} is readily available. */
  boolean isConsentFormAvailable();

  /** Returns the user's consent status. */
  int getConsentStatus();

  /**
   * Updates the consent status information for the current user.
   *
   * @param activity The activity requesting the update.
   * @param consentRequestParameters Parameters of the consent request.
   * @param failureListener The callback invoked on failure.
   * @param listener The callback that receives the consent form.
   */
  void requestConsentInfoUpdate(
      @RecentlyNonNull Activity activity,
      @RecentlyNonNull ConsentRequestParameters consentRequestParameters,
      @RecentlyNonNull ConsentUpdateFailureListener failureListener,
      @RecentlyNonNull ConsentFormLoadListener listener);

}
