/*
 * Runs a background scan started by scanInstalledApps on its own thread. For each installed
 * package flagged FLAG_SYSTEM, it builds an AppInfo, posts an AppProgressTask to the UI thread,
 * sleeps 200 ms and fetches the Play Store version through StoreVersionFetcher. When that version
 * differs from the installed version name and the store page answers 200, it appends the app to
 * host.appItems, saves the list and notifies PackageScanHandler. After the loop it rebuilds the
 * adapter, posts ScanCompleteTask and HideProgressTask, and clears the saved progress and control
 * flags. Almost all state it touches lives in host activity fields that the UI-thread tasks share.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obradex.allandroidupdates.DispositivoUpdateApps;
import app.update.ListPrefStore;
import app.update.UpdateAppsAdapter;

import app.version.StoreVersionFetcher;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import androidx.core.content.pm.PackageInfoCompat;

class PackageScanner implements Runnable
{
    /**
     * Built on the UI thread by scanInstalledApps; scanHandler is bound to the main looper so that
     * messages sent from the scan thread are handled on the UI thread.
     */
    PackageScanner(FiltrarUpdateSystemApps host, List<PackageInfo> packages, ListPrefStore listStore)
    {
        this.host = host;
        this.packages = packages;
        this.listStore = listStore;
        this.scanHandler = new PackageScanHandler(this, Looper.getMainLooper());
    }

    @Override
    public void run() {
        // Saving bProgressBar_ToolBarSys as true makes onPrepareOptionsMenu show the refresh item
        // during the scan, and invalidateOptionsMenu asks for that re-check.
        this.host.progressVisible = true;
        FiltrarUpdateSystemApps.savePrefBoolean("bProgressBar_ToolBarSys", this.host.progressVisible);
        this.host.invalidateOptionsMenu();
        Log.d(FiltrarUpdateSystemApps.logTag, "lPackages " + String.valueOf(this.packages));
        for (PackageInfo packageInfo : this.packages) {
            // Packages without FLAG_SYSTEM are skipped entirely, so they never reach the progress
            // count or the store check.
            if (this.host.isSystemApp(packageInfo))
            {
                FiltrarUpdateSystemApps.AppInfo appinfo = this.host.new AppInfo();
                // The size is the length of the base APK file; File.length gives 0 when the path
                // does not exist.
                long packageSize = new File(packageInfo.applicationInfo.publicSourceDir).length();
                String pName = packageInfo.packageName;
                appinfo.name = packageInfo.applicationInfo.loadLabel(this.host.getPackageManager()).toString();
                Log.d(FiltrarUpdateSystemApps.logTag, "ANTES newInfo.appname " + appinfo.name);
                appinfo.packageName = packageInfo.packageName;
                Log.d(FiltrarUpdateSystemApps.logTag, "ANTES newInfo.pname " + appinfo.packageName);
                appinfo.lastUpdateTime = packageInfo.lastUpdateTime;
                appinfo.firstInstallTime = packageInfo.firstInstallTime;
                appinfo.apkSize = packageSize;
                appinfo.versionName = packageInfo.versionName;
                appinfo.icon = packageInfo.applicationInfo.loadIcon(this.host.getPackageManager());

                // Below API 28 the int versionCode is read directly. From API 28, or with the P
                // preview codename, PackageInfoCompat supplies it.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P) && (!"P".equals(Build.VERSION.CODENAME)))
                {
                    appinfo.versionCode = packageInfo.versionCode;
                }
                else
                    appinfo.versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);

                Log.d(FiltrarUpdateSystemApps.logTag, "VERSION com.miui.player newInfo.versioncode" + appinfo.versionCode);

                // One fresh set of Messages per package, because each is handed to a Handler and
                // cannot be reused for the next package.
                Message icon = new Message();
                Message name = new Message();
                Message progress_app = new Message();
                Message max_app = new Message();
                Message control = new Message();
                this.host.runOnUiThread(new AppProgressTask(this, appinfo, icon, name, progress_app, max_app, control));
                try {
                    // A fixed 200 ms pause per system package, so for example 150 system packages
                    // add 30 seconds of sleeping alone.
                    Thread.sleep(200);
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
                try
                {
                    if (Locale.getDefault().getLanguage().equals("us"))
                        Log.d(FiltrarUpdateSystemApps.logTag, "VERSION infostring" + pName);

                    // hl=en requests the English page, and the check below compares against the
                    // English text "Varies with device".
                    this.host.pageUrl = "https://play.google.com/store/apps/details?id=" + pName + "&hl=en";
                    Log.d(FiltrarUpdateSystemApps.logTag, "VERSION urlapasar" + this.host.pageUrl);
                    this.host.latestVersion = StoreVersionFetcher.fetchStoreVersion(this.host.pageUrl);

                    Log.d(FiltrarUpdateSystemApps.logTag, "VERSION latestVersion --------------------------------------------------- " + this.host.latestVersion);
                }
                catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                try
                {
                    Log.d(FiltrarUpdateSystemApps.logTag, "VERSION LASTESTVERSION " + this.host.latestVersion);
                    Log.d(FiltrarUpdateSystemApps.logTag, "VERSION newInfo.appname " + appinfo.name);
                    Log.d(FiltrarUpdateSystemApps.logTag, "VERSION newInfo.pname" + appinfo.packageName);
                    Log.d(FiltrarUpdateSystemApps.logTag, "VERSION newInfo.versioncode " + appinfo.versionCode);
                    Log.d(FiltrarUpdateSystemApps.logTag, "VERSION newInfo.versionName " + appinfo.versionName);

                    // An update is recorded only when a store version was fetched, the label is
                    // non-empty, versionCode is non-zero, and the store text is not empty,
                    // contains no '+', is not "Varies with device", and differs from the installed
                    // versionName. The test is plain string inequality rather than ordering, so
                    // installed 2.1 against store 2.0 also counts. A null versionName throws
                    // NullPointerException, which is caught below, so that package is skipped.
                    if ((this.host.latestVersion != null) && (!appinfo.name.equals("")) && (appinfo.versionCode != 0L) && (!appinfo.versionName.equals(this.host.latestVersion)) && (!this.host.latestVersion.contains("+")) && (!this.host.latestVersion.equals("Varies with device")) && (!this.host.latestVersion.equals("")))
                    {
                        String urlcomprueba = "https://play.google.com/store/apps/details?id=" + appinfo.packageName + "&hl=en";
                        Log.d(FiltrarUpdateSystemApps.logTag, "VERSION urlcomprueba ----------- " + urlcomprueba);

                        // urlExists makes a second GET to the same URL and requires exactly code
                        // 200; an IOException from it is caught below and the package is skipped.
                        if (this.host.urlExists(urlcomprueba) == true)
                        {
                            // Añade la app a la lista y la guarda.
                            this.host.appItems.add(new DispositivoUpdateApps(appinfo.icon, appinfo.name, appinfo.versionName, this.host.latestVersion, appinfo.packageName, appinfo.lastUpdateTime, appinfo.firstInstallTime, appinfo.apkSize, appinfo.versionCode));
                            // The whole list is saved after every hit, so listadoSystemapps holds
                            // the results found so far and iPaquetActualizarSys holds their count.
                            this.listStore.saveObjects("listadoSystemapps", this.host.appItems);
                            FiltrarUpdateSystemApps.savePrefInt("iPaquetActualizarSys", this.host.appItems.size());
                            // PackageScanHandler ignores the what value and handles every message the
                            // same way; the message carries the app's icon, name and progress.
                            Message found = this.scanHandler.obtainMessage(6);
                            found.setData(this.host.progressBundle);
                            this.scanHandler.sendMessage(found);
                        }
                        // The flag is set only after the message is sent, and ScanResultUiTask
                        // fills the mini card only while it is false; for example, by the third
                        // hit it is already true.
                        if (this.host.appItems.size() > 1) {
                            this.host.multipleUpdates = true;
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // displayInterstitial overwrites this static from the icontadorinter preference the next
        // time it runs.
        FiltrarUpdateSystemApps.interstitialCounter += 1;
        // The adapter is rebuilt on the scan thread over the final appItems; ScanCompleteTask then
        // installs it.
        this.host.appAdapter = new UpdateAppsAdapter(this.host.appItems, this.host, FiltrarUpdateSystemApps.activity);
        this.host.runOnUiThread(new ScanCompleteTask(this));
        // notify requires holding this object's monitor, hence the synchronized block.
        synchronized (this) {
            // With both saved flags false, onPrepareOptionsMenu hides the refresh item;
            // refreshControl runs from the scan thread here and builds a new main-looper control
            // handler.
            host.progressVisible = false;
            FiltrarUpdateSystemApps.savePrefBoolean("bProgressBar_ToolBarSys", host.progressVisible);
            host.controlEnabled = false;
            FiltrarUpdateSystemApps.savePrefBoolean("bControl_Sys", host.controlEnabled);
            host.refreshControl();
            host.invalidateOptionsMenu();
            host.runOnUiThread(new HideProgressTask(this));
            this.notify();
        }
    }

    Handler scanHandler;
    ListPrefStore listStore;
    List<PackageInfo> packages;
    FiltrarUpdateSystemApps host;
}
