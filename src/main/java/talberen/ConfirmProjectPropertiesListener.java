/*
 * Accepts the project properties dialog by setting its confirmed flag and disposing it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ConfirmProjectPropertiesListener
                             implements ActionListener{

  private ProjectPropertiesDialog dialog;
  
  ConfirmProjectPropertiesListener(ProjectPropertiesDialog dialog){
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){
    
    this.dialog.confirmed = true;
    // The project file is rebuilt from the path field's text, replacing any directory stored by
    // browsing.
    this.dialog.projectFile = new File(this.dialog.projectPathField.getText());
    this.dialog.dispose();
  }
}
