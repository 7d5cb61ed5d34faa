/*
 * Hides the action_refresh item only on API levels above 23 (M); on 23 and below the item is left
 * unchanged.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.os.Build;

import com.obradex.allandroidupdates.R;

class RefreshMenuTask implements Runnable {

    RefreshMenuTask(HideProgressTask task)
    {
        this.task = task;
    }

    @Override
    public void run() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            this.task.scanner.host.menu.findItem(R.id.action_refresh).setVisible(false);
        }
    }

    private HideProgressTask task;
}
