/*
 * Saves a generic content object, a BufferedImage or a File, under a user-chosen name with a fixed
 * suffix. performAction checks the content and repeats saveFile while it reports a declined
 * overwrite; saveFile loops a JFileChooser that starts in the project's scenarios folder, probes
 * the name, adds the suffix, asks before overwriting and writes. The file field holds the starting
 * folder first and the chosen file afterwards, and SaveFileFilter reads suffix to filter the
 * listing.
 */
package talberen.actions;

import com.experitest.image.ImageUtils;
import com.experitest.logging.LogFactory;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class SaveAsAction<T> extends ActionBase
{
    private String title;
    private File file = null;
    private T content = null;
    String suffix = null;
    private static Logger _log = LogFactory.getLogger(SaveAsAction.class);

    /**
     * Instantiates a new save-as action.
     * @param title the title
     * @param file not used
     * @param suffix the file suffix
     * @param content the content
     */
    public SaveAsAction(String title, File file, String suffix, T content) {
        // The action's name and key are both the fixed text SaveAsAction; title serves only as
        // tooltip and chooser title.
        super("SaveAsAction", "SaveAsAction");
        this.title = title;
        this.suffix = suffix;
        this.content = content;
        Project currentProject = StudioModel.getInstance().getOrCreateProject();
        this.file = new File(currentProject.directory, "scenarios");
        putValue("ShortDescription", title);
        setEnabled(true);
    }

    /* (non-Javadoc)
     * @see talberen.actions.ActionBase#performAction(java.awt.event.ActionEvent)
     */
    @Override
    public final void performAction(ActionEvent e) {
        try {
            if (this.content == null) {
                _log.debug("File was not set, cannot save an empty file");
                // A null content stops the save before any chooser opens; rethrow passes this
                // exception out unwrapped.
                throw new Exception("File was not set, cannot save an empty file");
            }
            boolean askToSave = true;
            int returnInt = -1;
            // Reopens the chooser each time the user declines to overwrite (1). It stops on 0
            // (done) or 2 (cancelled or failed).
            while (askToSave) {
                askToSave = false;
                returnInt = this.saveFile();
                if (returnInt != 1) continue;
                askToSave = true;
            }
        }
        catch (Throwable throwable) {
            throw SaveAsAction.rethrow(throwable);
        }
    }

    /**
     * Save the file.
     * @return 0 once a valid file name was chosen, 1 if the user declined to overwrite an existing file,
     *         2 if the dialog was cancelled or the file could not be written
     */
    private int saveFile() {
        SaveAsAction<T> _this = this;
        JFileChooser fileChooser = UiUtils.createFileChooser();
        this.file.mkdirs();
        // On a retry this.file holds the previously chosen file; JFileChooser uses the parent of a
        // path that is not a directory, so the chooser reopens in that file's folder.
        fileChooser.setCurrentDirectory(this.file);
        fileChooser.setDialogTitle(this.title);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setFileFilter(new SaveFileFilter(this));
        UiUtils.removeFilePanePopup(fileChooser);
        JFileChooser fc = fileChooser;
        boolean isInputValid = false;
        while (!isInputValid) {
            int returnVal = fc.showDialog(ApplicationController.getInstance().getFrame(), "Save");
            // Cancel, closing the chooser or a chooser error all give something other than
            // APPROVE_OPTION and end the save with 2.
            if (returnVal != JFileChooser.APPROVE_OPTION) {
                return 2;
            }
            this.file = fc.getSelectedFile();
            if (SaveAsAction.canCreateFile(this.file)) {
                isInputValid = true;
                // The suffix check ignores case: with suffix png, "shot" becomes "shot.png" and
                // "Shot.PNG" is kept; the name probe above ran on the name before the suffix was
                // added.
                if (!this.file.getName().toLowerCase().endsWith("." + this.suffix)) {
                    this.file = new File(this.file.getParent(), this.file.getName() + "." + this.suffix);
                }
                if (this.file.exists()) {
                    // 1 is the second option and sends performAction back to reopen the chooser; 2
                    // or -1 (dialog closed) abandon the save, and any other answer writes over the
                    // file.
                    returnVal = MessageDialogs.askConfirmWithOptions("A file with the same name already exists, overwrite?", "File exist", 1);
                    if (returnVal == 1) {
                        return 1;
                    }
                    if (returnVal == 2 || returnVal == -1) {
                        return 2;
                    }
                }
                SaveAsAction<T> sa = this;
                try {
                    if (sa.content instanceof BufferedImage) {
                        // png goes through ImageUtils.writePng; any other suffix is given to
                        // ImageIO as the format name, e.g. jpg or bmp.
                        if (sa.suffix.toLowerCase().equals("png")) {
                            ImageUtils.writePng((BufferedImage)sa.content, sa.file);
                        } else {
                            ImageIO.write((BufferedImage)sa.content, sa.suffix, sa.file);
                        }
                    } else if (sa.content instanceof File) {
                        FileUtils.copyFile((File)sa.content, sa.file);
                    } else {
                        // Other content types reach the catch below, so the user sees an error and
                        // saveFile returns 2.
                        throw new RuntimeException("Unsupported file type");
                    }
                }
                catch (Exception ex) {
                    _log.error("Could not save the file", ex);
                    if (ex.getMessage() != null) {
                        _log.debug(ex.getMessage());
                    }
                    MessageDialogs.showError("Could not save the file" + (ex.getMessage() != null ? ":\n" + ex.getMessage() : ""), "Save");
                    return 2;
                }
            } else {
                MessageDialogs.showInfoWithTitle("Invalid file name. \nA file name can't contain any of the following characters:\n/\\:*?\"<>|", "Save");
            }
        }
        return 0;
    }

    /**
     * Probes a name by creating the file: if createNewFile succeeds the empty file is deleted
     * again, if it returns false because the file exists the name still counts as valid, and only
     * an IOException makes the result false.
     */
    private static boolean canCreateFile(File file) {
        boolean result = true;
        File temp = file;
        try {
            if (temp.createNewFile()) {
                temp.delete();
            }
        }
        catch (IOException e) {
            result = false;
        }
        return result;
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable, checked or not, is thrown
     * as it is; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
