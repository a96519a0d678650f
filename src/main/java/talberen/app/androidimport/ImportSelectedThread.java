/*
 * Imports the application selected in the dialog's table on a background thread: its packageNames
 * entry is copied off the device into a file, which is installed through the application manager
 * before the device list is repopulated.
 */
package talberen.app.androidimport;

import talberen.AppManagerDialog;
import talberen.MessageDialogs;
import talberen.UiUtils;

import java.io.File;

final class ImportSelectedThread extends Thread {

    private ImportClickListener owner;

    ImportSelectedThread(ImportClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // Converting the view row to a model row keeps the right list entry when the table is
            // sorted or filtered.
            int modelRow = owner.dialog.appTable.convertRowIndexToModel(owner.dialog.appTable.getSelectedRow());
            String packageName = owner.dialog.packageNames.get(modelRow);

            File file = owner.dialog.copyApplicationFromDevice(packageName);
            AppManagerDialog.getInstance().installFromFile(file,  true, "Importer");
            owner.dialog.populateDevices(null);
        } catch (Exception err) {
            // Any exception from these steps is reported in a localized error dialog that includes
            // the exception's message.
            MessageDialogs.showError(
                    UiUtils.getString("importFromAndroid.ErrorDialog.message", err.getMessage()),
                    UiUtils.getString("importFromAndroid.ErrorDialog.title"));
        }
    }

}
