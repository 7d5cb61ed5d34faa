/*
 * Runs on the UI thread once PackageScanner has checked every package. It installs the adapter
 * built over appItems and chooses the finished layout from whether any update was found.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.view.View;

class ScanCompleteTask implements Runnable
{
    ScanCompleteTask(PackageScanner scanner)
    {
        this.scanner = scanner;
    }

    @Override
    public void run()
    {
        try
        {
            // No update found: the list is hidden behind the empty text, and the banner is
            // destroyed and its container set to GONE so it takes no space.
            if ((this.scanner.host.appItems.isEmpty()) && (this.scanner.host.appItems != null)) {
                FiltrarUpdateSystemApps.appList.setAdapter(this.scanner.host.appAdapter);
                this.scanner.host.listCard.setVisibility(View.INVISIBLE);
                this.scanner.host.miniCard.setVisibility(View.INVISIBLE);
                this.scanner.host.scanProgressBar.setVisibility(View.INVISIBLE);
                FiltrarUpdateSystemApps.appList.setVisibility(View.VISIBLE);
                this.scanner.host.frameContainer.setVisibility(View.INVISIBLE);
                FiltrarUpdateSystemApps.emptyView.setVisibility(View.VISIBLE);
                if (FiltrarUpdateSystemApps.adView != null) {
                    FiltrarUpdateSystemApps.adView.destroy();
                }
                this.scanner.host.bannerContainer.setVisibility(View.GONE);
            } else {
                FiltrarUpdateSystemApps.appList.setAdapter(this.scanner.host.appAdapter);
                this.scanner.host.invalidateOptionsMenu();
                this.scanner.host.listCard.setVisibility(View.INVISIBLE);
                this.scanner.host.miniCard.setVisibility(View.VISIBLE);
                this.scanner.host.scanProgressBar.setVisibility(View.INVISIBLE);
                this.scanner.host.appAdapter.refreshList();
                FiltrarUpdateSystemApps.appList.setVisibility(View.VISIBLE);
                this.scanner.host.setListMargins(0, 0, 0, 70);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private PackageScanner scanner;
}
