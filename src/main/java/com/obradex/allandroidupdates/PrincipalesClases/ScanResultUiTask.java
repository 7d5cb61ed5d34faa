/*
 * Runs on the UI thread each time PackageScanHandler receives a found-update message. It reads
 * host state, namely appItems (which PackageScanner adds to before sending), multipleUpdates, and
 * the Bundle carried by the message. While multipleUpdates is false, it shows the app's icon,
 * label and progress in the mini card; otherwise it only refreshes the list views.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.obradex.allandroidupdates.R;

class ScanResultUiTask implements Runnable
{
    /**
     * The message's Bundle is the host's progressBundle at send time, so its keys are whatever
     * AppProgressTask and ProgressMessageTask last stored.
     */
    ScanResultUiTask(PackageScanHandler handler, Message message) {
        this.message = message;
        this.handler = handler;
    }

    /** Actualiza la vista cuando se encuentra una app con actualización. */
    @Override
    public void run() {
        try
        {
            // PackageScanner adds to appItems before sending, so this branch needs the list to
            // have been emptied or replaced in the meantime; it hides the list, the progress views
            // and the empty text alike.
            if ((this.handler.scanner.host.appItems.isEmpty()) && (this.handler.scanner.host.appItems != null))
            {
                this.handler.scanner.host.invalidateOptionsMenu();
                FiltrarUpdateSystemApps.appList.setAdapter(this.handler.scanner.host.appAdapter);
                this.handler.scanner.host.miniCard.setVisibility(View.INVISIBLE);
                this.handler.scanner.host.setListMargins(0, 0, 0, 70);
                this.handler.scanner.host.listCard.setVisibility(View.INVISIBLE);
                this.handler.scanner.host.scanProgressBar.setVisibility(View.INVISIBLE);
                this.handler.scanner.host.appAdapter.refreshList();
                FiltrarUpdateSystemApps.appList.setVisibility(View.INVISIBLE);
                this.handler.scanner.host.frameContainer.setVisibility(View.INVISIBLE);
                FiltrarUpdateSystemApps.emptyView.setVisibility(View.INVISIBLE);
                this.handler.scanner.host.progressCircle.setVisibility(View.INVISIBLE);
            }
            else
            {
                this.handler.scanner.host.listCard.setVisibility(View.INVISIBLE);
                this.handler.scanner.host.miniCard.setVisibility(View.VISIBLE);
                // Saving bProgressBar_ToolBarSys as true lets onPrepareOptionsMenu keep the
                // refresh item visible.
                this.handler.scanner.host.progressVisible = true;
                FiltrarUpdateSystemApps.savePrefBoolean("bProgressBar_ToolBarSys", this.handler.scanner.host.progressVisible);
                this.handler.scanner.host.invalidateOptionsMenu();

                FiltrarUpdateSystemApps.appList.setVisibility(View.VISIBLE);
                FiltrarUpdateSystemApps.appList.setAdapter(this.handler.scanner.host.appAdapter);

                this.handler.scanner.host.appAdapter.refreshList();
                this.handler.scanner.host.scanProgressBar.setVisibility(View.INVISIBLE);
                // The 200-pixel top margin leaves room for the mini card above the list.
                this.handler.scanner.host.setListMargins(0, 200, 0, 70);
                // The animator, set up in onCreate, drives animatedProgressBar from 0 to 500 over
                // 5 seconds with deceleration.
                this.handler.scanner.host.progressAnimator.start();
                // PackageScanner sets multipleUpdates only after sending, once appItems holds two
                // or more entries; after that, found updates only refresh the list.
                if (this.handler.scanner.host.multipleUpdates == false) {
                    this.handler.scanner.host.controlEnabled = true;
                    this.handler.scanner.host.progressBundle = this.message.getData();
                    this.handler.scanner.host.appIconMin = (ImageView) this.handler.scanner.host.findViewById(R.id.icon_app_up_min);
                    String nombreapknueva = this.handler.scanner.host.progressBundle.getString("ICON");
                    // If the ICON package is unknown, iconDrawable keeps its previous value, and
                    // that value is shown.
                    try {
                        this.handler.scanner.host.iconDrawable = FiltrarUpdateSystemApps.appContext.getPackageManager().getApplicationIcon(nombreapknueva);
                    }
                    catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    this.handler.scanner.host.appIconMin.setImageDrawable(this.handler.scanner.host.iconDrawable);
                    this.handler.scanner.host.progressBundle = this.message.getData();
                    String apkname = this.handler.scanner.host.progressBundle.getString("NAME");
                    this.handler.scanner.host.appNameMin = this.handler.scanner.host.findViewById(R.id.nombre_app_up_min);
                    this.handler.scanner.host.appNameMin.setText(apkname);
                    this.handler.scanner.host.progressBundle = this.message.getData();
                    // MAX and PROGRESS come from the same bundle, so for example MAX 180 and
                    // PROGRESS 42 display as 42/180.
                    this.handler.scanner.host.maxProgress = this.handler.scanner.host.progressBundle.getInt("MAX");
                    this.handler.scanner.host.progressBundle = this.message.getData();
                    this.handler.scanner.host.currentProgress = this.handler.scanner.host.progressBundle.getInt("PROGRESS");
                    this.handler.scanner.host.progressTextMin.setText(this.handler.scanner.host.currentProgress + "/" + this.handler.scanner.host.maxProgress);
                    this.handler.scanner.host.controlEnabled = true;
                    this.handler.scanner.host.multipleUpdates = false;
                }
            }
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            this.handler.scanner.host.progressVisible = false;
            FiltrarUpdateSystemApps.savePrefBoolean("bProgressBar_ToolBarSys", this.handler.scanner.host.progressVisible);
        }
    }

    private PackageScanHandler handler;
    private Message message;
}
