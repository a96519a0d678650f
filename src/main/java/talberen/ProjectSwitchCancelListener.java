/*
 * Disposes the project switch dialog without setting its confirmed flag or selectedFile, so
 * nothing chosen there is recorded.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProjectSwitchCancelListener
                           implements ActionListener{
  
  private ProjectSwitchDialog dialog;
  
  ProjectSwitchCancelListener(ProjectSwitchDialog dialog){
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){
    
    this.dialog.dispose();
  }
}
