/*
 * Confirms the Save As dialog. It rejects an invalid file name, asks before overwriting an
 * existing scenario file, and on success stores the chosen file and the result flags on the dialog
 * before disposing it.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Listener for Save As... confirmation
 */
final class SaveAsConfirmListener implements ActionListener {
    
    private SaveTestDialog dialog;
    
    SaveAsConfirmListener(SaveTestDialog aListener) {
        dialog = aListener;
    }
    
    @Override
    public final void actionPerformed(ActionEvent anEvent) {
        boolean valid = true;
        // A name rejected by isFilenameValid shows a warning and leaves the dialog open, so the user
        // can correct it.
        if (!dialog.isFilenameValid()) {
            MessageDialogs.showWarning(
                    UiUtils.getString(
                    "save.As.Invalid.FileName.Dialog.message"),
                    UiUtils.getString(
                    "save.As.Invalid.FileName.Dialog.title"));
            valid = false;
        }
        if (!valid) return;
        
        // The target is the scenarios folder of the project directory plus the name with ".xml",
        // so the name login gives scenarios/login.xml.
        File dir = new File(
                StudioModel.getInstance().getOrCreateProject().directory,
                "scenarios");
        File file = new File(dir, dialog.filenameField.getText() + ".xml");
        if (file.exists()) {
            int result = MessageDialogs.askConfirmWithOptions(
                    UiUtils.getString(
                    "save.As.FileExists.Dialog.message"),
                    UiUtils.getString(
                    "save.As.FileExists.Dialog.title"),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            // OK_OPTION and YES_OPTION are both 0, so only Yes continues; No or Cancel returns and
            // leaves the dialog open. On Yes, the existing file is deleted at once.
            if (result != JOptionPane.OK_OPTION) {
                return;
            }
            file.delete();
        }
        // The outcome stays in the dialog's fields after dispose.
        dialog.selectedFile = file;
        dialog.cancelled = false;
        dialog.confirmed = true;
        dialog.dispose();
    }
}
