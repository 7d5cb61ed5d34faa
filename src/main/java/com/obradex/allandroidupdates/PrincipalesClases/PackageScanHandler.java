/*
 * A main-looper handler owned by a PackageScanner. Each found-update message refreshes the
 * adapter, calls refreshControl again, and passes the message to ScanResultUiTask on the UI
 * thread.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PackageScanHandler extends Handler
{
    PackageScanHandler(PackageScanner scanner, Looper looper)
    {
        super(looper);
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message message) {
        this.scanner.host.appAdapter.refreshList();
        this.scanner.host.refreshControl();
        this.scanner.host.runOnUiThread(new ScanResultUiTask(this, message));
    }

    PackageScanner scanner;
}
