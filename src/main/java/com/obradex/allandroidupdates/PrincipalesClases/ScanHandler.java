package com.obradex.allandroidupdates.PrincipalesClases;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Handles the messages the scanner sends when an update is found and refreshes the list.
class ScanHandler extends Handler {
    final InstalledAppsScanner scanner;

    ScanHandler(final InstalledAppsScanner scanner, final Looper looper) {
        super(looper);
        this.scanner = scanner;
    }

    /**
     * Runs on the main looper and ignores message.what. Because it is already on the UI thread,
     * runOnUiThread runs the result runnable immediately.
     */
    @Override
    public void handleMessage(final Message message) {

        scanner.owner.appAdapter.refreshList();
        scanner.owner.scheduleUiRefresh();

        scanner.owner.runOnUiThread(new ScanResultRunnable(this, message));

    }
}
