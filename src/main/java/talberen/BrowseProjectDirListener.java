/*
 * Drives the browse button of the project properties dialog. The chooser's start directory comes
 * from the path in the dialog's combo: the path is walked up to its nearest directory, and the
 * model's default directory is used when the path is empty or nothing on disk is found. On
 * approval the listener writes into the dialog's projectFile and combo, then calls the dialog's
 * static OK refresh.
 */
package talberen;

import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;

/**
 * Opens a directory chooser for the project properties dialog. On approval, the chosen path goes
 * first in the path combo and the OK button is updated for it.
 */
final class BrowseProjectDirListener
                        implements ActionListener{

  /**
   * Owner whose combo, projectFile and OK button this listener changes.
   */
  private ProjectPropertiesDialog dialog;
  
  BrowseProjectDirListener(ProjectPropertiesDialog dialog){
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){
    
    JFileChooser chooser = UiUtils.createFileChooser();
    
    // The selected item of the combo is read as a String, typed or picked from the list.
    String projPath = (String)this.dialog.projectPathCombo.getSelectedItem();
    
    // With no entered path, the chooser starts in the model's default directory.
    if(projPath == null || projPath.isEmpty()){
      
      chooser.setCurrentDirectory(StudioModel.getDefaultDirectory());
    }
    else{
      
      File projFile = new File(projPath);
      
      // walk up to the nearest directory of the entered path
      while(projFile.getParent() != null && !projFile.isDirectory()){
        
        projFile = new File(projFile.getParent());
      }
      
      // The loop can stop on a parentless path that is not a directory, so existence is checked
      // again; for /work/proj/notes.txt where only /work exists, the loop stops at /work and the
      // chooser opens there.
      if(projFile.exists()){
        
        chooser.setCurrentDirectory(projFile);
      }
      else{
        
        chooser.setCurrentDirectory(StudioModel.getDefaultDirectory());
      }
    }

    chooser.setDialogTitle(UiUtils.getString("projectProperties.FileDialog.title"));
    
    // Only directories can be picked, and the all-files filter is left out of the filter list.
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    
    chooser.setAcceptAllFileFilterUsed(false);
    
    UiUtils.cleanFileChooser(chooser);
    
    UiUtils.minimizeUntilChooserCloses(chooser);
    
    // The chooser is parented on the main frame, and its approve button carries the Select text
    // from the resources.
    if(chooser.showDialog(ApplicationController.getInstance().getFrame(), 
                          UiUtils.getString("fileDialog.SelectButton.text")) == JFileChooser.APPROVE_OPTION){
      
      Vector<String> projects = StudioModel.getInstance().getRecentProjects();
      this.dialog.projectFile = chooser.getSelectedFile();
      // The chosen path goes to index 0 of the recent-projects vector with no duplicate check, so
      // choosing a path already listed shows it twice.
      projects.add(0, this.dialog.projectFile.getAbsolutePath());
      // A new model over that vector replaces the old one, and index 0 selects the chosen path.
      this.dialog.projectPathCombo.setModel(new DefaultComboBoxModel(projects));
      this.dialog.projectPathCombo.setSelectedIndex(0);
      
      // OK is refreshed after the combo and projectFile both hold the new choice.
      ProjectPropertiesDialog.updateOkButton(this.dialog);
    }
  }
}
