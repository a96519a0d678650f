/*
 * Event-thread task that shows the reset progress dialog; ResetDeviceBridgeThread posts it before
 * starting the reset.
 */
package talberen.actions;

import talberen.ProgressDialog;

final class ShowResetBridgeProgressTask implements Runnable
{
    private ProgressDialog dialog;

    ShowResetBridgeProgressTask(ResetDeviceBridgeThread thread, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.setVisible(true);
    }
}
