/*
 * Runs on its own thread and pauses about 500 ms. It then hands AppLoadRunnable to the UI thread,
 * which starts the package scan and stores its list into appsArray[0].
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import java.util.ArrayList;

// Waits 500 ms, then loads the installed apps on the UI thread into appsArray.
class DelayedAppLoader implements Runnable {
    final FiltrarUpdateInstalledApps owner;
    final ArrayList[] appsArray;

    DelayedAppLoader(FiltrarUpdateInstalledApps owner, ArrayList[] appsArray) {
        this.owner = owner;
        this.appsArray = appsArray;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                // wait needs this object's monitor, hence the synchronized block; an interrupt
                // skips the UI step entirely and is only logged.
                wait(500);
                owner.runOnUiThread(new AppLoadRunnable(this));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
