/*
 * Singleton action that removes the devices selected in deviceTable, which must be set before the
 * action runs. It starts disabled; performAction turns it off and queues a RemoveDeviceTask on the
 * event thread, which turns it back on.
 */
package talberen.actions;

import talberen.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public final class RemoveDeviceAction extends ActionBase
{
    private static RemoveDeviceAction instance = new RemoveDeviceAction();
    public JTable deviceTable;
    public static RemoveDeviceAction getInstance() {
        return instance;
    }

    private RemoveDeviceAction() {
        super(UiUtils.getString("remove.Device.Action.text"), "RemoveDeviceAction");
        RemoveDeviceAction _this = this;
        putValue("ShortDescription", text);
        setEnabled(false);
    }

    @Override
    public final void performAction(ActionEvent e) {
        // Disabling first blocks a second click until the queued task has run.
        setEnabled(false);
        SwingUtilities.invokeLater(new RemoveDeviceTask(this));
    }
}
