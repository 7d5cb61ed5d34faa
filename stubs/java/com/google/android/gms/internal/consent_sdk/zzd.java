// Stand-in for the consent SDK's internals (the User Messaging Platform SDK is not served), as
// consent.ConsentManager calls them. There is no consent server here: an update of the consent
// information and a form load both answer, on the main thread, with an error, and no consent
// form is ever available, so the app never shows one.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentError;
import consent.ConsentInfo;
import consent.ConsentManager;
import consent.ConsentRequestParameters;

public final class zzd {

    private static final String NO_SERVER = "No consent server is reachable";
    private static zzd instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConsentInfo consentInfo = new ConsentInfo() {
        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public int getConsentStatus() {
            return 0;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                             ConsentUpdateFailureListener failureListener,
                                             ConsentFormLoadListener listener) {
            mainHandler.post(() -> listener.onConsentFormLoaded(new ConsentError(NO_SERVER)));
        }
    };
    private final FormLoader formLoader = new FormLoader();

    private zzd() {
    }

    public static synchronized zzd zza(Context context) {
        if (instance == null) {
            instance = new zzd();
        }
        return instance;
    }

    public ConsentInfo zzb() {
        return consentInfo;
    }

    public FormLoader zzc() {
        return formLoader;
    }

    /** Loads the consent form; with no consent server there is none to load. */
    public final class FormLoader {
        public void zza(ConsentManager.ConsentInfoUpdateListener updateListener,
                        ConsentManager.ConsentFormLoadedListener formLoadedListener) {
            mainHandler.post(() -> formLoadedListener.onConsentFormLoaded(new ConsentError(NO_SERVER)));
        }
    }
}
