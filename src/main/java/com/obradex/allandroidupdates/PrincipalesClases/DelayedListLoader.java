/*
 * Started on a background thread by loadAppList. It waits half a second and then hands a
 * ListLoaderTask to the UI thread, which starts the package scan.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import java.util.ArrayList;

class DelayedListLoader implements Runnable
{
    DelayedListLoader(FiltrarUpdateSystemApps host, ArrayList<FiltrarUpdateSystemApps.AppInfo>[] lists)
    {
        this.host = host;
        this.lists = lists;
    }

    @Override
    public void run() {
        try {

            // The timed wait needs this object's monitor; an interrupt skips the UI post, so no
            // scan starts.
            synchronized (this) {
                this.wait(500L /* 1/2 segundo */);
                this.host.runOnUiThread(new ListLoaderTask(this));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    ArrayList<FiltrarUpdateSystemApps.AppInfo>[] lists;
    FiltrarUpdateSystemApps host;
}
