/*
 * Runs on the UI thread once for each system package that PackageScanner reaches. It shows that
 * package's icon and label in both the full and mini progress cards, and counts the package as
 * processed. It writes ICON and NAME into the host's shared progressBundle and sends them to
 * progressHandler. It then posts a ProgressMessageTask (count and maximum) and a
 * ControlMessageTask (control flag), and both read this task's scanner and messages.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.content.pm.PackageManager;
import android.os.Message;

import com.obradex.allandroidupdates.R;

class AppProgressTask implements Runnable
{
    /**
     * PackageScanner creates the five Messages fresh for each package, and each is sent at most
     * once: icon and name here, progress and max by ProgressMessageTask, control by
     * ControlMessageTask.
     */
    AppProgressTask(PackageScanner scanner, FiltrarUpdateSystemApps.AppInfo info, Message iconMessage, Message nameMessage, Message progressMessage, Message maxMessage, Message controlMessage)
    {
        this.scanner = scanner;
        this.info = info;
        this.iconMessage = iconMessage;
        this.nameMessage = nameMessage;
        this.progressMessage = progressMessage;
        this.maxMessage = maxMessage;
        this.controlMessage = controlMessage;
    }

    @Override
    public void run() {
        // Both counters rise before the icon lookup, so a package whose icon cannot be found still
        // advances the displayed count.
        this.scanner.host.processedCount += 1;
        FiltrarUpdateSystemApps.appsProcessed += 1;
        try
        {
            // Setting dataReady first stops refreshControl's 3-second fallback from swapping the
            // progress views for the stored list.
            this.scanner.host.dataReady = true;
            // Mostrar el icono y el nombre de la aplicación.
            this.scanner.host.appIconDrawable = FiltrarUpdateSystemApps.appContext.getPackageManager().getApplicationIcon(this.info.packageName);
            this.scanner.host.miniCard = this.scanner.host.findViewById(R.id.card_view_update_min);
            this.scanner.host.appIcon = this.scanner.host.findViewById(R.id.icon_app_up);
            this.scanner.host.appIcon.setImageDrawable(this.scanner.host.appIconDrawable);

            this.scanner.host.appIconMin = this.scanner.host.findViewById(R.id.icon_app_up_min);
            this.scanner.host.appIconMin.setImageDrawable(this.scanner.host.appIconDrawable);
            // progressBundle is one Bundle shared by every message, so keys accumulate;
            // progressHandler reads ICON, NAME, PROGRESS and MAX from whatever bundle arrives.
            this.scanner.host.progressBundle.putString("ICON", this.info.packageName);
            this.iconMessage.setData(this.scanner.host.progressBundle);
            FiltrarUpdateSystemApps.progressHandler.sendMessage(this.iconMessage);
            this.scanner.host.appName = this.scanner.host.findViewById(R.id.nombre_app_up);
            this.scanner.host.appName.setText(this.info.name);
            this.scanner.host.appNameMin = this.scanner.host.findViewById(R.id.nombre_app_up_min);
            this.scanner.host.appNameMin.setText(this.info.name);
            this.scanner.host.progressBundle.putString("NAME", this.info.name);
            this.nameMessage.setData(this.scanner.host.progressBundle);
            FiltrarUpdateSystemApps.progressHandler.sendMessage(this.nameMessage);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        FiltrarUpdateSystemApps.progressHandler.post(new ProgressMessageTask(this));
        FiltrarUpdateSystemApps.controlHandler.post(new ControlMessageTask(this));
        this.scanner.host.appAdapter.refreshList();
    }

    Message controlMessage;
    PackageScanner scanner;
    FiltrarUpdateSystemApps.AppInfo info;
    Message iconMessage;
    Message nameMessage;
    Message maxMessage;
    Message progressMessage;
}
