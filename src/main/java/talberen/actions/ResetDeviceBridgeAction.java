/*
 * Singleton action, always enabled, that resets the device bridge through a new
 * ResetDeviceBridgeThread, so the reset and its progress dialog run off the thread that fired the
 * action.
 */
package talberen.actions;

import talberen.UiUtils;

import java.awt.event.ActionEvent;

public final class ResetDeviceBridgeAction extends ActionBase
{
    private static ResetDeviceBridgeAction instance = new ResetDeviceBridgeAction();

    public static ResetDeviceBridgeAction getInstance() {
        return instance;
    }

    private ResetDeviceBridgeAction() {
        super(UiUtils.getString("reset.Device.Bridge.Action.text"), "ResetDeviceBridge");
        ResetDeviceBridgeAction _this = this;
        putValue("ShortDescription", text);
        setEnabled(true);
    }

    @Override
    public final void performAction(ActionEvent e) {
        ResetDeviceBridgeAction _this = this;
        _this.runInBackground = false;
        new ResetDeviceBridgeThread(this).start();
    }
}
