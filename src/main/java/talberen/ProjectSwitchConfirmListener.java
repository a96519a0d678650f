/*
 * Confirms the project switch by setting the dialog's confirmed flag and disposing the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ProjectSwitchConfirmListener
                          implements ActionListener{

  private ProjectSwitchDialog dialog;
  
  ProjectSwitchConfirmListener(ProjectSwitchDialog dialog){
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){
    
      this.dialog.confirmed = true;   
      // selectedFile is rebuilt from the combo editor's text, replacing any directory picked by
      // browsing.
      this.dialog.selectedFile = new File(this.dialog.pathField.getText());
      this.dialog.dispose();
  }
}
