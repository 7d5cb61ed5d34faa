/*
 * Runs on the UI thread once for each non-system package the scanner visits. It counts the package
 * and shows its icon and label in both the full and the mini progress card. It writes ICON and
 * NAME into the activity's shared progressBundle and sends them to messageHandler. It then queues
 * a ProgressRunnable on messageHandler and a ControlRunnable on controlHandler, so the progress
 * numbers and the CONTROL flag follow the icon and name. The scanner makes the five Message
 * objects fresh for each app, and each is sent once.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.content.pm.PackageManager;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obradex.allandroidupdates.R;

// Processes one package on the UI thread and posts progress messages.
class AppItemRunnable implements Runnable {
    final InstalledAppsScanner scanner;
    final FiltrarUpdateInstalledApps.AppInfo appInfo;
    final Message msgIcon;
    final Message msgName;
    final Message msgProgress;
    final Message msgMax;
    final Message msgControl;

    AppItemRunnable(final InstalledAppsScanner scanner, final FiltrarUpdateInstalledApps.AppInfo appInfo, final Message msgIcon, final Message msgName, final Message msgProgress, final Message msgMax, final Message msgControl) {
        this.scanner = scanner;
        this.appInfo = appInfo;
        this.msgIcon = msgIcon;
        this.msgName = msgName;
        this.msgProgress = msgProgress;
        this.msgMax = msgMax;
        this.msgControl = msgControl;
    }

    @Override
    public void run() {

        // scannedCount drives the progress bar and the n/max text; loadInstalledApps resets
        // installedCount but not scannedCount.
        scanner.owner.scannedCount++;
        FiltrarUpdateInstalledApps.installedCount++;

        try {
            // Set before anything here can fail, so the 3 s fallback in scheduleUiRefresh will not
            // show the saved list even if the icon lookup below throws.
            scanner.owner.messageReceived = true;
            scanner.owner.appIcon = FiltrarUpdateInstalledApps.appContext.getPackageManager().getApplicationIcon(appInfo.packageName);
            scanner.owner.minCard = (CardView) scanner.owner.findViewById(R.id.card_view_update_min);
            scanner.owner.iconView = (ImageView) scanner.owner.findViewById(R.id.icon_app_up);
            scanner.owner.iconView.setImageDrawable(scanner.owner.appIcon);
            scanner.owner.minIcon =  (ImageView) scanner.owner.findViewById(R.id.icon_app_up_min);
            scanner.owner.minIcon.setImageDrawable(scanner.owner.appIcon);


            scanner.owner.progressBundle.putString("ICON",appInfo.packageName);
            msgIcon.setData(scanner.owner.progressBundle);
            FiltrarUpdateInstalledApps.messageHandler.sendMessage(msgIcon);

            scanner.owner.appNameView = (TextView) scanner.owner.findViewById(R.id.nombre_app_up);
            scanner.owner.appNameView.setText(appInfo.label);
            scanner.owner.minNameView =  (TextView) scanner.owner.findViewById(R.id.nombre_app_up_min);
            scanner.owner.minNameView.setText(appInfo.label);


            scanner.owner.progressBundle.putString("NAME", appInfo.label);
            msgName.setData(scanner.owner.progressBundle);
            FiltrarUpdateInstalledApps.messageHandler.sendMessage(msgName);



        } catch (PackageManager.NameNotFoundException e) {
            // A package that can no longer be found lands here; the icon, the name and their
            // messages are skipped, but the progress and control steps below are still queued.
            e.printStackTrace();
        }
        // post runs the runnable itself on the handler's looper instead of passing through
        // handleMessage.
        FiltrarUpdateInstalledApps.messageHandler.post(new ProgressRunnable(this));

        FiltrarUpdateInstalledApps.controlHandler.post(new ControlRunnable(this));

        scanner.owner.appAdapter.refreshList();

    }
}
