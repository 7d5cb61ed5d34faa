/*
 * Runs on the UI thread so that scanInstalledApps can set the progress bar maximum and the adapter
 * before starting the scan thread; the returned list is stored in lists[0].
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.util.Log;

class ListLoaderTask implements Runnable {

    ListLoaderTask(DelayedListLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        this.loader.lists[0] = this.loader.host.scanInstalledApps(0);

        for (int n = 0; n < this.loader.lists[0].size(); n++) {
            Log.d(FiltrarUpdateSystemApps.logTag, "getPackages apps --> " + n);
            this.loader.lists[0].get(n).reset();
        }
    }

    private DelayedListLoader loader;
}
