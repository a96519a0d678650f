/*
 * Imports language files for the application selected in the table: it reads that row's device
 * type and identifier, asks the user to pick a directory, and on approval hands the directory to
 * ApplicationManager.startImport.
 */
package talberen.app;

import com.experitest.device.DeviceType;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

final class ImportLanguageAction extends ActionBase {
    private ApplicationTable table;

    ImportLanguageAction(ApplicationTable table, String text, String iconName) {
        super(text, iconName);
        this.table = table;
    }

    @Override
    public final void performAction(ActionEvent e) {
        int row = table.getSelectedRow();
        DeviceApplication app = (DeviceApplication) table.getValueAt(row, 0);
        DeviceType deviceType = app.getDeviceType();
        // The application's toString() result is what gets passed to the import as the bundle
        // identifier.
        String bundleID = app.toString();
        Project project = StudioModel.getInstance().getOrCreateProject();
        // The chooser is keyed by "import.language.files.path" and is given the parent of the
        // project directory as its path; only directories can be picked.
        JFileChooser chooser = UiUtils.newPersistentFileChooser("import.language.files.path",
                project.directory.getParentFile().getAbsolutePath());
        chooser.setDialogTitle(UiUtils.getString("language.File.Dialog.title"));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        UiUtils.cleanFileChooser(chooser);
        UiUtils.minimizeUntilChooserCloses(chooser);
        // Only the approve option counts as an import; cancelling or closing the dialog starts
        // nothing.
        boolean imported = chooser.showDialog(ApplicationController.getInstance().getFrame(), UiUtils.getString("ok.Action.text")) == JFileChooser.APPROVE_OPTION;
        if (imported) {
            File file = chooser.getSelectedFile();
            ApplicationManager manager = ApplicationManager.getInstance();
            manager.startImport(file, bundleID, deviceType);
        }
    }
}
