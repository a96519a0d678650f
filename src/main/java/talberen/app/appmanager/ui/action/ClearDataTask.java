/*
 * Lets the user pick one of the device's applications and clears its data, reporting the outcome
 * in a dialog. An empty list ends with an info message, and cancelling the choice ends silently.
 */
package talberen.app.appmanager.ui.action;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.dialogs.Executable;

import java.util.ArrayList;

import javax.swing.JOptionPane;

final class ClearDataTask implements Executable {
    private ClearDataListener owner;

    ClearDataTask(ClearDataListener owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ArrayList applicationPackages = owner.device.getApplications();
        if (applicationPackages.isEmpty()) {
            MessageDialogs.showInfoWithTitle("No application is available to clear data", "Clear Application Data");
        } else {
            // The choices are the entries returned by getApplications, with none preselected, so
            // the cast to String assumes those entries are strings.
            String selectedApp = (String) JOptionPane.showInputDialog(TalbeRenApp.getApp().getMainFrame(),
                    "Select application to clear data",
                    "Clear application data",
                    JOptionPane.QUESTION_MESSAGE,
                    ActionBase.loadIcon("/talberen/resources/ico_Clear_data"),
                    applicationPackages.toArray(),
                    null);
            // null means the dialog was closed or cancelled, so nothing is cleared.
            if (selectedApp == null) {
                return;
            }
            try {
                owner.device.applicationClearData(selectedApp);
                MessageDialogs.showInfoWithTitle(UiUtils.getString("appManager.InfoDialog.message1", selectedApp),
                        UiUtils.getString("appManager.InfoDialog.title"));
            } catch (Exception e) {
                // Any failure from clearing is shown with the exception's message instead of being
                // rethrown.
                MessageDialogs.showError(UiUtils.getString("appManager.ErrorDialog.message6", e.getMessage()),
                        UiUtils.getString("appManager.ErrorDialog.title11"));
            }
        }
    }
}
