/*
 * Hides the toolbar's refresh item on API levels above 23, using the menu that onCreateOptionsMenu
 * stored; ScanFinishRunnable posts it through minCard.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.os.Build;

import com.obradex.allandroidupdates.R;

// Hides the refresh menu item after the scan finishes.
class MenuRefreshRunnable implements Runnable {
    final ScanFinishRunnable finishRunnable;

    MenuRefreshRunnable(final ScanFinishRunnable finishRunnable) {
        this.finishRunnable = finishRunnable;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            finishRunnable.scanner.owner.optionsMenu.findItem(R.id.action_refresh).setVisible(false);
        }
    }
}
