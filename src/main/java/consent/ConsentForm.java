package consent;

import android.app.Activity;

/**
 * A consent form that the consent SDK loaded, shown to the user when consent is required.
 */
public interface ConsentForm {

    /**
     * Listener called when the user dismisses the form.
     */
    interface ConsentFormDismissedListener {

        void onConsentFormDismissed(ConsentError consentError);
    }

    void show(Activity activity, ConsentFormDismissedListener listener);
}
