/*
 * Binds to a Custom Tabs service and wraps the bound interface so callers can warm up the browser
 * and open sessions. After bindCustomTabsService succeeds, CustomTabsServiceConnection builds the
 * client on connect, and newSession and warmup then forward to the remote service, mapping a
 * RemoteException to null or false.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import aidl.CustomTabsServiceBinder;
import aidl.ICustomTabsService;

public class CustomTabsClient {

    private final CustomTabsServiceBinder service;
    private final ComponentName componentName;

    /**
     * Package-private, so clients are normally built by CustomTabsServiceConnection once the
     * binding is up.
     */
    CustomTabsClient(CustomTabsServiceBinder customTabsServiceBinder, ComponentName componentName) {
        this.service = customTabsServiceBinder;
        this.componentName = componentName;
    }

    public static boolean bindCustomTabsService(Context context, String packageName, CustomTabsServiceConnection customTabsServiceConnection) {

        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");

        // A null or empty package leaves the intent without a target package.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        // BIND_AUTO_CREATE starts the service if needed, and BIND_WAIVE_PRIORITY keeps the binding
        // from raising the service process's priority. The boolean only says whether the bind
        // request was accepted, because the client itself arrives later through the connection
        // callback.
        return context.bindService(intent, customTabsServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);

    }

    public CustomTabsSession newSession(SessionCallback callback) {

        ICustomTabsService.CustomTabsCallback customTabsCallback = new ICustomTabsService.CustomTabsCallback() {
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void extraCallback(String callbackName, Bundle args) {

            }

            @Override
            public void onPostMessage(final String message, final Bundle extras) {
            }

            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
            }

            @Override
            public void onMessageChannelReady(final Bundle extras) {
            }

            @Override
            public void onRelationshipValidationResult(final int relation, final Uri requestedOrigin, final boolean result, final Bundle extras) {
            }
        };

        // Returns null both when the service refuses the session and when the call fails across
        // processes.
        try {
            if (!this.service.newSession(customTabsCallback)) {
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }

        return new CustomTabsSession(this.service, customTabsCallback, this.componentName);

    }

    public boolean warmup(long flags) {

        try {
            return this.service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }

    }

}
