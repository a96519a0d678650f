/*
 * Opens the remote devices dialog centred on the main frame, then asks its panel to refresh its
 * device information.
 */
package talberen.actions;

import talberen.TalbeRenApp;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Remote Device dialog show action
 */
public final class ShowRemoteDevicesDialogAction extends ActionBase {
    
    private static ShowRemoteDevicesDialogAction instance;
    
    private ShowRemoteDevicesDialogAction() {
        // The label text depends on TalbeRenApp.silk.
        super(TalbeRenApp.silk ? UiUtils.getString(
                "show.RemoteDevice.Action.text.silk") : UiUtils.getString("show.RemoteDevice.Action.text"),
                "ShowRemoteDevicesDialogAction");
        putValue(Action.SHORT_DESCRIPTION, text);
    }
    
    public static ShowRemoteDevicesDialogAction getInstance() {
        return instance;
    }
    
    @Override
    public final void performAction(ActionEvent anEvent) {
        MainFrame2 frame = ApplicationController.getInstance().getFrame();
        RemoteDevicesDialog dialog = new RemoteDevicesDialog(frame, true);
        dialog.setLocationRelativeTo(frame);
        // When this runs on the event thread, the queued setVisible waits until this method
        // returns. The modal dialog therefore does not block here, and refreshDeviceInfo(-1) below
        // runs first. Any exception from the 10 ms sleep is ignored.
        SwingUtilities.invokeLater(new ShowRemoteDevicesDialogRunnable(this, dialog));
        try {
            Thread.sleep(10L);
        }
        catch (Exception e) {
            
        }
        dialog.devicePanel.refreshDeviceInfo(-1);
    }
    
    static {
        // Builds the single instance when the class is loaded.
        instance = new ShowRemoteDevicesDialogAction();
    }
}
