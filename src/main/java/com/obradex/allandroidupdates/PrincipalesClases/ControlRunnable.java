/*
 * Sends CONTROL=1 in the activity's controlBundle to controlHandler, whose handler from
 * scheduleUiRefresh then sets controlFlag to true and saves it as "bControl".
 */
package com.obradex.allandroidupdates.PrincipalesClases;

// Posts the control message for each scanned app.
class ControlRunnable implements Runnable {
    final AppItemRunnable itemRunnable;

    ControlRunnable(final AppItemRunnable itemRunnable) {
        this.itemRunnable = itemRunnable;
    }

    @Override
    public void run() {
        itemRunnable.scanner.owner.controlBundle.putInt("CONTROL", 1);
        itemRunnable.msgControl.setData(itemRunnable.scanner.owner.controlBundle);
        FiltrarUpdateInstalledApps.controlHandler.sendMessage(itemRunnable.msgControl);
    }
}
