package talberen.actions;

import com.experitest.device.DeviceManager;

import talberen.AppManagerDialog;
import talberen.ProgressDialog;
import talberen.UiUtils;

import javax.swing.SwingUtilities;

final class ResetDeviceBridgeThread extends Thread
{
    ResetDeviceBridgeThread(ResetDeviceBridgeAction action) {}

    @Override
    public final void run() {
        ProgressDialog dialog = new ProgressDialog(AppManagerDialog.getInstance(), true);
        dialog.setTitle(UiUtils.getString("reset.Device.Bridge.Dialog.title"));
        dialog.setIndeterminate(true);
        // The reset cannot be cancelled from the dialog.
        dialog.hideCancelButton();
        // setVisible is posted to the event thread, while resetDeviceBridge runs on this thread.
        // dispose is posted after it when the reset returns or fails, so it closes the dialog.
        SwingUtilities.invokeLater(new ShowResetBridgeProgressTask(this, dialog));
        try {
            DeviceManager.getInstance().resetDeviceBridge(null);
        } finally {
            SwingUtilities.invokeLater(dialog::dispose);
        }
    }
}
