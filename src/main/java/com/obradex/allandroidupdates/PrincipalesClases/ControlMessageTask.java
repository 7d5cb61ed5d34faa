/*
 * Posted by AppProgressTask for each scanned package, it sends CONTROL=1 to the current
 * controlHandler, which then sets controlEnabled and saves bControl_Sys.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

class ControlMessageTask implements Runnable
{
    ControlMessageTask(AppProgressTask task)
    {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.scanner.host.controlBundle.putInt("CONTROL", 1);
        this.task.controlMessage.setData(this.task.scanner.host.controlBundle);
        FiltrarUpdateSystemApps.controlHandler.sendMessage(this.task.controlMessage);
    }

    private AppProgressTask task;
}
