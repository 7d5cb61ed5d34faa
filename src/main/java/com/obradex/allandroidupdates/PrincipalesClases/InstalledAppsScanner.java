/*
 * Walks the installed package list on a background thread and skips system packages. For each
 * remaining app it builds an AppInfo, posts an AppItemRunnable to the UI thread, pauses 200 ms and
 * asks the store for the app's latest version name. Apps whose store version is newer are added to
 * the activity's appList, which is saved under "listadoupdateapps" together with its size and
 * reported to ScanHandler. After the loop it queues ListRefreshRunnable and then
 * ScanFinishRunnable, and it clears the saved progress and control flags.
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
import update.UserAgentHelper;

import app.version.VersionChecker;

import java.io.File;
import java.util.List;
import java.util.Locale;

import androidx.core.content.pm.PackageInfoCompat;

// Scans all installed non-system packages on a background thread.
class InstalledAppsScanner implements Runnable {
    final FiltrarUpdateInstalledApps owner;
    final List packages;
    final ListPrefStore listStore;
    Handler handler;

    InstalledAppsScanner(final FiltrarUpdateInstalledApps owner, final List packages, final ListPrefStore listStore) {
        this.owner = owner;
        this.packages = packages;
        this.listStore = listStore;
        // The main looper keeps ScanHandler on the UI thread, although the scan itself runs on a
        // background thread.
        this.handler = new ScanHandler(this, Looper.getMainLooper());
    }

    public void run() {

        // Saved as true first, so onPrepareOptionsMenu and restoreSavedApps see a scan running.
        owner.progressVisible = true;
        FiltrarUpdateInstalledApps.saveBoolPref("bProgressBar_ToolBarIns", owner.progressVisible);
        for (PackageInfo packageInfo : ((List<PackageInfo>) packages)) {

            // Preinstalled apps that have been updated also carry FLAG_SYSTEM and are skipped
            // here.
            if (!owner.isSystemApp(packageInfo)) {

                var appInfo = owner.new AppInfo();
                var filePath = packageInfo.applicationInfo.publicSourceDir;
                var f = new File(filePath);
                // File.length gives 0 when the file cannot be read, so size can be 0.
                var size = f.length();


                var packageName = packageInfo.packageName;

                owner.userAgentHelper = new UserAgentHelper(owner, owner.userAgent);
                appInfo.label = packageInfo.applicationInfo.loadLabel(owner.getPackageManager()).toString();
                appInfo.packageName = packageInfo.packageName;
                appInfo.lastUpdateTime = packageInfo.lastUpdateTime;
                appInfo.firstInstallTime = packageInfo.firstInstallTime;
                appInfo.size = size;
                appInfo.versionName = packageInfo.versionName;
                appInfo.versionCode = packageInfo.versionCode;
                appInfo.icon = packageInfo.applicationInfo.loadIcon(owner.getPackageManager());
                // Replaces the int value read above; from API 28 the long code also includes the
                // major version bits.
                appInfo.versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || "P".equals(Build.VERSION.CODENAME)
                        ? PackageInfoCompat.getLongVersionCode(packageInfo)
                        : packageInfo.versionCode;
                // New messages for each app, since a Message that has already been sent cannot be
                // sent again.
                var msgIcon = new Message();
                var msgName = new Message();

                var msgProgress = new Message();
                var msgMax = new Message();
                var msgControl = new Message();

                owner.runOnUiThread(new AppItemRunnable(this, appInfo, msgIcon, msgName, msgProgress, msgMax, msgControl));
                try {
                    // Spaces the items 200 ms apart; an interrupt is logged and the scan goes on.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (Locale.getDefault().getLanguage().equals("us")) {
                    Log.d(FiltrarUpdateInstalledApps.logTag, "VERSION infostring" + packageName);
                }
                try {
                    owner.latestVersion = StoreVersionFetcher.fetchStoreVersion("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en");
                    var checker = new VersionChecker(owner.latestVersion, appInfo.versionName);

                    // Skips store versions that are missing or not comparable: "Varies with
                    // device", any value containing "+", and apps with an empty label or a version
                    // code of 0.
                    if (owner.latestVersion != null && !appInfo.label.equals("")
                            && appInfo.versionCode != 0 && !owner.latestVersion.contains("+") && !owner.latestVersion.equals("Varies with device")
                            && checker.isNewerThan(owner.latestVersion, appInfo.versionName)) {

                        owner.appList.add(new DispositivoUpdateApps(appInfo.icon, appInfo.label, appInfo.versionName, owner.latestVersion, appInfo.packageName, appInfo.lastUpdateTime, appInfo.firstInstallTime, appInfo.size, appInfo.versionCode));
                        // The whole list is saved after each hit, so an interrupted scan still
                        // leaves the updates found so far in storage.
                        listStore.saveObjects("listadoupdateapps", owner.appList);
                        FiltrarUpdateInstalledApps.saveIntPref("iPaquetActualizar", owner.appList.size());
                        // ScanHandler does not read the what value; it acts on every message.
                        Message found = handler.obtainMessage(6);
                        found.setData(owner.progressBundle);
                        handler.sendMessage(found);
                        if (owner.appList.size() > 1) {
                            owner.hasMultiple = true;
                        }
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException anywhere in the fetch or the comparison drops only
                    // this package.
                    e.printStackTrace();
                }

            }
        }
        owner.appAdapter = new UpdateAppsAdapter(owner.appList,FiltrarUpdateInstalledApps.appContext, owner);
        // Queued before ScanFinishRunnable, so on the UI queue the list layout runs first and the
        // finish step hides minCard after it.
        owner.runOnUiThread(new ListRefreshRunnable(this));
        // notify needs this object's monitor. scheduleUiRefresh can be called from this background
        // thread because both of its handlers use the main looper.
        synchronized (this) {
            owner.progressVisible = false;
            FiltrarUpdateInstalledApps.saveBoolPref("bProgressBar_ToolBarIns", owner.progressVisible);
            owner.controlFlag = false;
            FiltrarUpdateInstalledApps.saveBoolPref("bControl", owner.controlFlag);
            owner.scheduleUiRefresh();
            owner.runOnUiThread(new ScanFinishRunnable(this));
            notify();
        }
    }


}
