/*
 * Posted to the UI thread at the end of PackageScanner.run. It hides both progress cards and the
 * scan bar, then queues RefreshMenuTask on miniCard to hide the refresh item.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.view.View;

class HideProgressTask implements Runnable
{
    HideProgressTask(PackageScanner scanner)
    {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        this.scanner.host.listCard.setVisibility(View.INVISIBLE);
        this.scanner.host.miniCard.setVisibility(View.INVISIBLE);
        this.scanner.host.scanProgressBar.setVisibility(View.INVISIBLE);
        this.scanner.host.miniCard.post(new RefreshMenuTask(this));
    }

    PackageScanner scanner;
}
