/*
 * Queued by the scanner after ListRefreshRunnable. It hides both progress cards and the progress
 * bar, then posts MenuRefreshRunnable through minCard so that the refresh item is hidden on a
 * later pass of the UI queue.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.view.View;

// Hides the progress views and then the refresh menu item.
class ScanFinishRunnable implements Runnable {
    final InstalledAppsScanner scanner;

    ScanFinishRunnable(final InstalledAppsScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.owner.listCard.setVisibility(View.INVISIBLE);
        scanner.owner.minCard.setVisibility(View.INVISIBLE);
        scanner.owner.progressBar.setVisibility(View.INVISIBLE);
        scanner.owner.minCard.post(new MenuRefreshRunnable(this));
    }
}
