/*
 * Runs through messageHandler after each app item. It moves the progress bar to scannedCount and
 * writes "n/max" to both progress texts, then sends PROGRESS and MAX to messageHandler in the
 * shared progressBundle.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

// Updates the progress views and posts values to messageHandler.
class ProgressRunnable implements Runnable {
    final AppItemRunnable itemRunnable;

    ProgressRunnable(final AppItemRunnable itemRunnable) {
        this.itemRunnable = itemRunnable;
    }

    @Override
    public void run() {
        itemRunnable.scanner.owner.progressBar.setProgress(itemRunnable.scanner.owner.scannedCount);
        // With 7 apps counted and a max of 150 installed packages, both texts read 7/150; the max
        // includes the system packages that the scanner skips.
        itemRunnable.scanner.owner.progressText.setText(itemRunnable.scanner.owner.scannedCount + "/" + itemRunnable.scanner.owner.progressBar.getMax());
        itemRunnable.scanner.owner.progressTextMin.setText(itemRunnable.scanner.owner.scannedCount + "/" + itemRunnable.scanner.owner.progressBar.getMax());
        itemRunnable.scanner.owner.progressBundle.putInt("PROGRESS", itemRunnable.scanner.owner.scannedCount);
        itemRunnable.msgProgress.setData(itemRunnable.scanner.owner.progressBundle);
        FiltrarUpdateInstalledApps.messageHandler.sendMessage(itemRunnable.msgProgress);
        itemRunnable.scanner.owner.progressBundle.putInt("MAX", itemRunnable.scanner.owner.progressBar.getMax());
        itemRunnable.msgMax.setData(itemRunnable.scanner.owner.progressBundle);
        FiltrarUpdateInstalledApps.messageHandler.sendMessage(itemRunnable.msgMax);
    }
}
