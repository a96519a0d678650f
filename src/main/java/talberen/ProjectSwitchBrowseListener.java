/*
 * Runs the directory chooser for the project switch dialog. It starts at the path in the combo, or
 * at the model's default directory when that path is empty. On approval it stores the choice in
 * the dialog's selectedFile and puts the path first in a rebuilt combo model.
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

final class ProjectSwitchBrowseListener
                     implements ActionListener{

  private ProjectSwitchDialog dialog;
  
  ProjectSwitchBrowseListener(ProjectSwitchDialog dialog){
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){
    
    JFileChooser chooser = UiUtils.createFileChooser();
    
    String projPath = (String)this.dialog.projectComboBox.getSelectedItem();
    
    if(projPath == null || projPath.isEmpty()){
      
      chooser.setCurrentDirectory(StudioModel.getDefaultDirectory());
    }
    else{
      
      // The entered path is used as given, with no walk up to an existing directory.
      chooser.setCurrentDirectory(new File(projPath));
    }

    chooser.setDialogTitle(UiUtils.getString("projectSwitch.FileDialog.title"));
    
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    
    chooser.setAcceptAllFileFilterUsed(false);
    
    UiUtils.cleanFileChooser(chooser);
    
    UiUtils.minimizeUntilChooserCloses(chooser);
    
    // The chooser is parented on the main frame, and its approve button uses the Select text from
    // the resources.
    if(chooser.showDialog(ApplicationController.getInstance().getFrame(), 
                          UiUtils.getString("fileDialog.SelectButton.text")) == JFileChooser.APPROVE_OPTION){
      
      Vector<String> projects = StudioModel.getInstance().getRecentProjects();
      this.dialog.selectedFile = chooser.getSelectedFile();
      // The path is inserted at the front with no duplicate check, and index 0 then selects it in
      // the new model.
      projects.add(0, this.dialog.selectedFile.getAbsolutePath());
      this.dialog.projectComboBox.setModel(new DefaultComboBoxModel(projects));
      this.dialog.projectComboBox.setSelectedIndex(0);
    }
  }
}
