/*
 * Runs on the UI thread for each update the scanner reports; ScanHandler calls it through
 * runOnUiThread, which runs it at once because ScanHandler is already on the UI thread. With a
 * non-empty appList it shows the list under a visible minCard, marks progress as showing and
 * starts the circular animator. While hasMultiple is false it also copies the icon, the name and
 * PROGRESS/MAX from the message's bundle into the mini card. Any NullPointerException clears the
 * saved progress flag.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obradex.allandroidupdates.R;

// Updates the list/progress UI after an update is found.
class ScanResultRunnable implements Runnable {
    final ScanHandler scanHandler;
    final Message message;

    ScanResultRunnable(final ScanHandler scanHandler, final Message message) {
        this.scanHandler = scanHandler;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // With no updates found, every list and progress view is hidden, emptyView included.
            if (scanHandler.scanner.owner.appList.isEmpty() || scanHandler.scanner.owner.appList == null) {

                scanHandler.scanner.owner.invalidateOptionsMenu();

                FiltrarUpdateInstalledApps.recyclerView.setAdapter(scanHandler.scanner.owner.appAdapter);
                scanHandler.scanner.owner.minCard.setVisibility(View.INVISIBLE);
                scanHandler.scanner.owner.setListMargins(0,0,0,130);
                scanHandler.scanner.owner.listCard.setVisibility(View.INVISIBLE);
                scanHandler.scanner.owner.progressBar.setVisibility(View.INVISIBLE);

                FiltrarUpdateInstalledApps.recyclerView.setVisibility(View.INVISIBLE);
                scanHandler.scanner.owner.frameContainer.setVisibility(View.INVISIBLE);
                FiltrarUpdateInstalledApps.emptyView.setVisibility(View.INVISIBLE);
                scanHandler.scanner.owner.progressContainer.setVisibility(View.INVISIBLE);

            } else {


                scanHandler.scanner.owner.listCard.setVisibility(View.INVISIBLE);
                scanHandler.scanner.owner.minCard.setVisibility(View.VISIBLE);

                FiltrarUpdateInstalledApps.recyclerView.setVisibility(View.VISIBLE);

                // Saving true makes onPrepareOptionsMenu show the refresh item and lets
                // restoreSavedApps pick a progress layout if the activity is created again.
                scanHandler.scanner.owner.progressVisible=true;
                FiltrarUpdateInstalledApps.saveBoolPref("bProgressBar_ToolBarIns", scanHandler.scanner.owner.progressVisible);
                FiltrarUpdateInstalledApps.recyclerView.setAdapter(scanHandler.scanner.owner.appAdapter);
                // A top margin of 200 matches the layout that restoreSavedApps uses when minCard
                // is shown.
                scanHandler.scanner.owner.setListMargins(0,200,0,130);
                scanHandler.scanner.owner.progressBar.setVisibility(View.INVISIBLE);

                scanHandler.scanner.owner.appAdapter.refreshList();

                // Runs the 0 to 500 animation over 5 s with deceleration; each update found starts
                // it again.
                scanHandler.scanner.owner.progressAnimator.start();

                // The scanner sets hasMultiple once appList holds two or more updates, so normally
                // only the first update found fills the mini card; later ones only refresh the
                // list.
                if (!scanHandler.scanner.owner.hasMultiple){
                    scanHandler.scanner.owner.controlFlag=true;

                    scanHandler.scanner.owner.progressBundle = message.getData();

                    scanHandler.scanner.owner.minIcon =  (ImageView) scanHandler.scanner.owner.findViewById(R.id.icon_app_up_min);

                    // ICON holds a package name that AppItemRunnable wrote; if the lookup fails,
                    // appIconMin stays as it was.
                    var sValue=scanHandler.scanner.owner.progressBundle.getString("ICON");

                    Log.d(FiltrarUpdateInstalledApps.logTag," INSTALL sValuemin ******************  "+sValue);

                    try {
                        scanHandler.scanner.owner.appIconMin = FiltrarUpdateInstalledApps.appContext.getPackageManager().getApplicationIcon(sValue);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    scanHandler.scanner.owner.minIcon.setImageDrawable(scanHandler.scanner.owner.appIconMin);
                    var sValueName=scanHandler.scanner.owner.progressBundle.getString("NAME");

                    scanHandler.scanner.owner.minNameView =  (TextView) scanHandler.scanner.owner.findViewById(R.id.nombre_app_up_min);
                    scanHandler.scanner.owner.minNameView.setText(sValueName);
                    // Example: PROGRESS 12 and MAX 150 give 12/150 on the mini card.
                    scanHandler.scanner.owner.minProgressMax=scanHandler.scanner.owner.progressBundle.getInt("MAX");
                    var iValueProgress=scanHandler.scanner.owner.progressBundle.getInt("PROGRESS");
                    scanHandler.scanner.owner.progressTextMin.setText(iValueProgress+"/"+scanHandler.scanner.owner.minProgressMax);

                    scanHandler.scanner.owner.controlFlag=true;
                    scanHandler.scanner.owner.hasMultiple=false;

                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            // Saving false after a failure lets onPrepareOptionsMenu and restoreSavedApps treat
            // progress as no longer showing.
            scanHandler.scanner.owner.progressVisible=false;
            FiltrarUpdateInstalledApps.saveBoolPref("bProgressBar_ToolBarIns", scanHandler.scanner.owner.progressVisible);

        }


    }
}
