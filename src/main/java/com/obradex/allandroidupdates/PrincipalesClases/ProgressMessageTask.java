/*
 * Posted to progressHandler by AppProgressTask. It shows processedCount against the bar maximum,
 * for example 7/150, and sends PROGRESS and MAX through the shared progressBundle.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

class ProgressMessageTask implements Runnable
{
    ProgressMessageTask(AppProgressTask task)
    {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.scanner.host.scanProgressBar.setProgress(this.task.scanner.host.processedCount);
        this.task.scanner.host.progressText.setText(this.task.scanner.host.processedCount + "/" + this.task.scanner.host.scanProgressBar.getMax());
        this.task.scanner.host.progressTextMin.setText(this.task.scanner.host.processedCount + "/" + this.task.scanner.host.scanProgressBar.getMax());
        // PROGRESS is stored before the first send and MAX only before the second, while the ICON
        // and NAME keys that AppProgressTask stored earlier travel in both messages.
        this.task.scanner.host.progressBundle.putInt("PROGRESS", this.task.scanner.host.processedCount);
        this.task.progressMessage.setData(this.task.scanner.host.progressBundle);
        FiltrarUpdateSystemApps.progressHandler.sendMessage(this.task.progressMessage);
        this.task.scanner.host.progressBundle.putInt("MAX", this.task.scanner.host.scanProgressBar.getMax());
        this.task.maxMessage.setData(this.task.scanner.host.progressBundle);
        FiltrarUpdateSystemApps.progressHandler.sendMessage(this.task.maxMessage);
    }

    private AppProgressTask task;
}
