/*
 * Merges image documents from another project directory into the current project. After an OK
 * confirmation, the user picks a directory. It must exist, be a project directory, differ from the
 * current one and hold at least one image XML file. An element is added to the document of the
 * same name only if all of its item files lie under that directory and none clashes with a file
 * name the document already has. Its image, properties and scene files are then copied across.
 * Each document is saved, the project is refreshed and a summary of the imported element names per
 * document is shown.
 */
package talberen.actions;

import talberen.ErrorLogger;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.FileUtils;
import talberen.model.Project;
import talberen.model.StudioModel;
import talberen.model.filter.XmlFileFilter;
import talberen.model.ZoneComboBoxModel;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Action bound to Ctrl+Shift+I; the constructor is private, so the one instance is the one the
 * static block builds and getInstance returns.
 */
public final class ImportProjectAction extends ActionBase {
    
    private static ImportProjectAction instance;
    
    private ImportProjectAction() {
        super(UiUtils.getString("merge.Project.Action.text"), 
                "ImportProjectAction");
        
        putValue(Action.SHORT_DESCRIPTION, text);
        putValue(Action.ACCELERATOR_KEY, 
                KeyStroke.getKeyStroke(KeyEvent.VK_I, 
                InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    }
    
    public static ImportProjectAction getInstance() {
        return instance;
    }
    
    
    @Override
    public final void performAction(ActionEvent anEvent) {
        int result = MessageDialogs.askConfirmWithOptions(
                UiUtils.getString("merge.Project.Dialog.message"),
                UiUtils.getString("merge.Project.Dialog.title"),
                JOptionPane.OK_CANCEL_OPTION);
    	
        // JOptionPane.YES_OPTION and OK_OPTION are both 0, so an OK answer goes on and any other
        // answer ends the action with nothing changed.
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        Project project = StudioModel.getInstance().getOrCreateProject();
        // The chooser is created with the key "import.project.path" and the parent of the current
        // project directory as its starting path, and it accepts directories only.
        JFileChooser fileChooser = UiUtils.newPersistentFileChooser(
                "import.project.path",
                project.directory.getParentFile().getAbsolutePath());
        fileChooser.setDialogTitle(
                UiUtils.getString("merge.Project.FileDialog.title"));
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        UiUtils.cleanFileChooser(fileChooser);
        UiUtils.minimizeUntilChooserCloses(fileChooser);
        result = fileChooser.showDialog(
                ApplicationController.getInstance().getFrame(),
                UiUtils.getString(
                "merge.Project.FileDialog.Aprove.Action.text"));
    	
        if (result == JFileChooser.APPROVE_OPTION) {
            final File sourceDir = fileChooser.getSelectedFile();
            File sourcePath = sourceDir;
            // Each check below shows an error and returns before any file is read or copied, so a
            // rejected directory leaves the project as it was.
            if (!sourceDir.exists()) {
                MessageDialogs.showError(
                        UiUtils.getString("projectMerge.Dialog.message1", 
                        sourcePath.getAbsolutePath()),
                        UiUtils.getString("projectMerge.Dialog.title1"));
                return;
            }
            StudioModel.getInstance();
            if (!StudioModel.isProjectDirectory(sourcePath)) {
                MessageDialogs.showError(
                        UiUtils.getString("projectMerge.Dialog.message2", 
                        sourcePath.getAbsolutePath()),
                        UiUtils.getString("projectMerge.Dialog.title1"));
                return;
            }
            if (sourcePath.equals(
                    StudioModel.getInstance().getOrCreateProject().directory)) {
                MessageDialogs.showError(
                        UiUtils.getString("projectMerge.Dialog.message3"),
                        UiUtils.getString("projectMerge.Dialog.title1"));
                return;
            }
            // Only files directly inside the chosen directory are looked at: those XmlFileFilter
            // accepts, then only those ImageDocument.isImageFile also accepts.
            File[] files = sourcePath.listFiles(new XmlFileFilter());
            ArrayList<File> imgFiles = new ArrayList<File>();
            for (File f : files) {
                if (ImageDocument.isImageFile(f)) {
                    imgFiles.add(f);
                }
            }
            if (imgFiles.size() == 0) {
                MessageDialogs.showError(
                        UiUtils.getString("projectMerge.Dialog.message4", 
                        sourcePath.getAbsolutePath()),
                        UiUtils.getString("projectMerge.Dialog.title1"));
                return;
            }
            // The summary starts with a fixed heading and gets one line for each document that
            // received at least one element.
            StringBuffer buffer = new StringBuffer();
            buffer.append(UiUtils.getString("projectMerge.Dialog.message5"));
            for (File file : imgFiles) {
                if (!ImageDocument.isImageFile(file)) {
                    continue;
                }

                String name = ImageDocument.readName(file);
                // A file whose name cannot be read is skipped without any message.
                if (name == null) continue;

                ImageDocument imageDocument = 
                        ImageDocument.load(file, name, null);
                // Elements go into the loaded document of the same name. If there is none, an
                // empty document is made in the current project directory with the source file's
                // name and bounds; it is saved at the end of this pass.
                ImageDocument existingDocument = 
                        ZoneComboBoxModel.getInstance().getElement(name);
                if (existingDocument == null) {
                    project = StudioModel.getInstance().getOrCreateProject();
                    existingDocument = 
                            new ImageDocument(
                            new File(project.directory, 
                            imageDocument.getFile().getName()), 
                            imageDocument.getName(), 
                            new ArrayList(), 
                            imageDocument.getBounds());
                }
                int count = 0;
                boolean first = true;
                StringBuffer elements = new StringBuffer();
                for (ImageElement element : (ArrayList<ImageElement>) (ArrayList) imageDocument.getElements()) {
                    ArrayList<ImageItem> files2 = element.getItems();
                    ArrayList files1 = new ArrayList();
                    // An element is taken only if every item path contains the source directory
                    // path and no item's file name already exists in the target document. With
                    // source /a/src, an item at /a/src/img/b.png passes. An item at /x/b.png
                    // rejects the whole element, as does a b.png when the target already has one.
                    boolean unique = true;
                    for (ImageItem f : files2) {
                        files1.add(f.getFile());
                        if (!f.getFile().getAbsolutePath()
                                .contains(sourcePath.getAbsolutePath())) {
                            unique = false;
                        }
                        if (existingDocument.hasFileNamed(f.getFile().getName())) {
                            unique = false;
                        }
                    }
                    if (!unique) {
                        continue;
                    }
                    // The element is added and the document marked changed before copying, so a
                    // failed copy has to take it out again below.
                    existingDocument.getGroups().add(element);
                    existingDocument.setChanged(true);

                    boolean copied = true;
                    for (ImageItem f : files2) {
                        File oldFile = f.getFile();
                        // The new path swaps the source directory path for the project directory
                        // path. With source /a/src and project /p, /a/src/img/b.png becomes
                        // /p/img/b.png, and /p/img is created first so the copy can write there.
                        File newFile = 
                                new File(f.getFile().getAbsolutePath().replace(
                                sourcePath.getAbsolutePath(), 
                                StudioModel.getInstance().getOrCreateProject().directory.
                                getAbsolutePath()));
                        newFile.getParentFile().mkdirs();
                        // The item points to the new path once its file is copied; a copy failure
                        // is logged and the element is dropped.
                        try {
                            FileUtils.copyFile(oldFile, newFile);
                        } catch (IOException e1) {
                            ErrorLogger.getInstance().logException(e1);
                            copied = false;
                            break;
                        }
                        f.setFile(newFile);
                        String name2 = f.getFile().getName();
                        // The properties file has the item's name minus its last four characters,
                        // so b.png gives b.properties, in the same folder. It is copied only if it
                        // exists and the target does not, and a failure is only logged, so the
                        // element is still imported.
                        File oldPropertiesFile = 
                                new File(oldFile.getParentFile(), 
                                name2.substring(0, name2.length() - 4) 
                                + ".properties");
                        File newPropertiesFile = 
                                new File(newFile.getParentFile(), 
                                oldPropertiesFile.getName());
                        if (oldPropertiesFile.exists() && 
                                !newPropertiesFile.exists()) {
                            try {
                                FileUtils.copyFile(oldPropertiesFile, 
                                        newPropertiesFile);
                            } catch (IOException e1) {
                                ErrorLogger.getInstance().logException(e1);
                            }
                        }
                        // The scene file sits in a "scenes" folder beside the item's folder, for
                        // example /a/src/scenes for an item in /a/src/img. It is copied under the
                        // same rules as the properties file.
                        String sceneFileName = f.sceneFileName;
                        File oldSceneFile = 
                                new File(new File(oldFile.getParentFile().
                                getParentFile(), "scenes"), sceneFileName);
                        File newSceneFile = 
                                new File(new File(newFile.getParentFile().
                                getParentFile(), "scenes"), sceneFileName);
                        if (oldSceneFile.exists() && 
                                !newSceneFile.exists()) {
                            try {
                                FileUtils.copyFile(oldSceneFile, 
                                        newSceneFile);
                            } catch (IOException e1) {
                                ErrorLogger.getInstance().logException(e1);
                            }
                        }
                    }

                    // After a failed copy, the element is taken out of the document again and left
                    // out of the count and the summary.
                    if (!copied) {
                        existingDocument.getGroups().remove(element);
                        continue;
                    }
                    if (!first) {
                        elements.append(", ");
                    }
                    first = false;
                    elements.append(element.getName());
                    count++;                    
                }
                existingDocument.save();
                // Each document that gained elements adds a line such as "Login (2): a, b", with
                // the names joined by ", ".
                if (count > 0) {
                    buffer.append(existingDocument.getName());
                    buffer.append(" (" + count + "): ");
                    buffer.append(elements.toString());
                    buffer.append("\n");
                }
            }
            // The project is refreshed before the summary is shown; if nothing was imported, the
            // summary holds only its heading.
            RefreshProjectAction.getInstance().actionPerformed(null);
            MessageDialogs.showInfoWithTitle(buffer.toString(), 
                    UiUtils.getString("projectMerge.Dialog.title2"));
        }
    }
    
    static {
        // Builds the single instance when the class is loaded.
        instance = new ImportProjectAction();
    }
}
