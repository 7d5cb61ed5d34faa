/*
 * Runs on the UI thread once the scanner's loop ends and picks one of two layouts from appList.
 * With no updates found it shows the empty view, hides the frame and the progress views, and
 * destroys the banner ad. Otherwise it attaches the adapter, shows minCard and refreshes the list.
 * ScanFinishRunnable is queued right after this one, so in the non-empty case it hides minCard
 * again.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.view.View;

// Sets the adapter on the UI thread after scanning completes.
class ListRefreshRunnable implements Runnable {
    final InstalledAppsScanner scanner;

    ListRefreshRunnable(final InstalledAppsScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        try {
            if (scanner.owner.appList.isEmpty() || scanner.owner.appList == null) {
                FiltrarUpdateInstalledApps.recyclerView.setAdapter(scanner.owner.appAdapter);
                scanner.owner.listCard.setVisibility(View.INVISIBLE);
                scanner.owner.minCard.setVisibility(View.INVISIBLE);
                scanner.owner.progressBar.setVisibility(View.INVISIBLE);
                FiltrarUpdateInstalledApps.recyclerView.setVisibility(View.VISIBLE);
                scanner.owner.frameContainer.setVisibility(View.INVISIBLE);
                FiltrarUpdateInstalledApps.emptyView.setVisibility(View.VISIBLE);
                if (FiltrarUpdateInstalledApps.adView != null) {
                    FiltrarUpdateInstalledApps.adView.destroy();
                }
                scanner.owner.bannerContainer.setVisibility(View.GONE);
            } else {
                FiltrarUpdateInstalledApps.recyclerView.setAdapter(scanner.owner.appAdapter);
                scanner.owner.listCard.setVisibility(View.INVISIBLE);
                scanner.owner.minCard.setVisibility(View.VISIBLE);
                scanner.owner.progressBar.setVisibility(View.INVISIBLE);
                scanner.owner.appAdapter.refreshList();
                FiltrarUpdateInstalledApps.recyclerView.setVisibility(View.VISIBLE);
                scanner.owner.setListMargins(0, 0, 0, 130);
            }
        } catch (NullPointerException e) {
            // A NullPointerException from any view or field stops the layout change partway
            // through and is only logged.
            e.printStackTrace();
        }
    }
}
