package com.obradex.allandroidupdates.PrincipalesClases;

// Loads installed apps on the UI thread and resets each AppInfo.
class AppLoadRunnable implements Runnable {
    final DelayedAppLoader loader;

    AppLoadRunnable(final DelayedAppLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Runs on the UI thread because loadInstalledApps touches progressBar and the options
        // menu.
        loader.appsArray[0] = loader.owner.loadInstalledApps(0);
        int j = loader.appsArray[0].size();
        for (int i = 0; i < j; i++) {
            ((FiltrarUpdateInstalledApps.AppInfo) loader.appsArray[0].get(i)).reset();
        }
    }
}
