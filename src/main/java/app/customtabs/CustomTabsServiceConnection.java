/*
 * Turns a raw service binding into a CustomTabsClient: onServiceConnected is final and hands
 * subclasses a ready client, while onServiceDisconnected is still left for them to implement.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import aidl.CustomTabsServiceBinder;

public abstract class CustomTabsServiceConnection implements ServiceConnection {

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        onCustomTabsServiceConnected(componentName, new CustomTabsClient(CustomTabsServiceBinder.Stub.asInterface(iBinder), componentName) {});
    }

}
