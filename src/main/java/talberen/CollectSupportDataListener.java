/*
 * Asks where to save support data. It opens a save chooser in a per-user "Support Data" folder
 * with a timestamped zip name, and on approval stores the file, marks the dialog confirmed and
 * closes it.
 */
package talberen;

import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import jsystem.utils.TimeUtils;

import org.apache.commons.lang3.SystemUtils;

import talberen.model.StudioModel;

final class CollectSupportDataListener implements ActionListener {
	private SupportDataDialog settings;
	
	CollectSupportDataListener(SupportDataDialog settings) {
		this.settings = settings;
	}
	
    public final void actionPerformed(ActionEvent arg0) {
        File directory;
        if (SystemUtils.IS_OS_WINDOWS) {
            // On Windows the folder sits under the user profile's "My Documents", in a subfolder
            // named by TalbeRenApp.pname; other systems use the studio user directory.
            directory = new File(new File(new File(System.getenv("USERPROFILE"), "My Documents"), TalbeRenApp.pname), "Support Data");
        }
        else {
            directory = new File(StudioModel.getUserDir(), "Support Data");
        }
        // Created first so the chooser can open inside it.
        directory.mkdirs();
        JFileChooser chooser;
        UiUtils.minimizeUntilChooserCloses(chooser = new JFileChooser(directory));
        // Any colons in the timestamp text become underscores, so a time like 10:15:30 would give
        // 10_15_30 in the name.
        chooser.setSelectedFile(new File(directory, "support_data_" + TimeUtils.convertLongToDateString(System.currentTimeMillis()).replaceAll(":", "_") + ".zip"));
        chooser.setDialogTitle(UiUtils.getString("collectSupportData.FileDialog.title2"));
        // 1 is JFileChooser.SAVE_DIALOG and 0 below is FILES_ONLY.
        chooser.setDialogType(1);
        chooser.setFileSelectionMode(0);
        chooser.setFileFilter(new ZipFileFilter(this));
        int showSaveDialog;
        // 0 is APPROVE_OPTION; on cancel or error the dialog is left open and unconfirmed.
        if ((showSaveDialog = chooser.showSaveDialog(ApplicationController.getInstance().getFrame())) == 0) {
            this.settings.outputFile = chooser.getSelectedFile();
            this.settings.confirmed = true;
            this.settings.closeDialog(null);
        }
    }
}
