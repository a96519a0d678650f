/*
 * Opens in a directory remembered under a settings key and, when confirmOverwrite is set, asks
 * before a save dialog replaces an existing file. createDialog reads the stored directory from
 * StudioModel each time the dialog is built, falling back to defaultDirectory. approveSelection
 * writes the chosen directory back under the same key after approval, so the next dialog built
 * with this key opens there.
 */
package talberen;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import talberen.model.StudioModel;

final class ConfirmingFileChooser extends MinSizeFileChooser {
    private boolean confirmOverwrite;
    private String preferenceKey;
    private String defaultDirectory;

    ConfirmingFileChooser(boolean confirmOverwrite, String preferenceKey, String defaultDirectory) {
        this.confirmOverwrite = confirmOverwrite;
        this.preferenceKey = preferenceKey;
        this.defaultDirectory = defaultDirectory;
    }

    @Override
    protected final JDialog createDialog(Component parent) {
        String dirPath = StudioModel.getInstance().getSetting(preferenceKey);
        // A missing or empty setting falls back to defaultDirectory; if that is null or empty as
        // well, the chooser keeps its current directory.
        if (dirPath == null || dirPath.isEmpty()) {
            if (defaultDirectory != null && !defaultDirectory.isEmpty()) {
                dirPath = defaultDirectory;
            } else {
                dirPath = null;
            }
        }
        if (dirPath != null) {
            File currentDirectory = new File(dirPath);
            assert currentDirectory.isDirectory();
            setCurrentDirectory(currentDirectory);
        }
        return super.createDialog(parent);
    }

    @Override
    public final void approveSelection() {
        if (confirmOverwrite) {
            File file = getSelectedFile();
            // Only existing files in a SAVE_DIALOG are questioned; open dialogs approve at once.
            if (file.exists() && getDialogType() == SAVE_DIALOG) {
                int result = JOptionPane.showConfirmDialog(this, "The file exists, overwrite?", "Existing file", JOptionPane.YES_NO_CANCEL_OPTION);
                // Yes goes on to approve, No keeps the chooser open for another choice, Cancel
                // closes the chooser without approving, and closing the prompt also keeps the
                // chooser open.
                switch (result) {
                    case JOptionPane.YES_OPTION:
                        break;
                    case JOptionPane.NO_OPTION:
                        return;
                    case JOptionPane.CANCEL_OPTION:
                        cancelSelection();
                        return;
                    case JOptionPane.CLOSED_OPTION:
                        return;
                }
            }
        }
        super.approveSelection();
        final ConfirmingFileChooser chooser = this;
        String path;
        // In FILES_ONLY mode the file's parent is stored, so /data/a.txt stores /data; in any
        // other mode the selection itself is stored as the directory.
        if (JFileChooser.FILES_ONLY == chooser.getFileSelectionMode()) {
            path = chooser.getSelectedFile().getParentFile().getAbsolutePath();
        } else {
            assert JFileChooser.DIRECTORIES_ONLY == chooser.getFileSelectionMode();
            path = chooser.getSelectedFile().getAbsolutePath();
        }
        assert new File(path).isDirectory();
        StudioModel.getInstance().putSetting(chooser.preferenceKey, path);
    }
}
