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
        // dispose then closes the dialog when the reset returns.
        SwingUtilities.invokeLater(new ShowResetBridgeProgressTask(this, dialog));
        DeviceManager.getInstance().resetDeviceBridge(null);
        dialog.dispose();
    }
}
