/*
 * Lets a control of a ProjectPropertiesDialog run that dialog's language handler; the event is
 * ignored, so every action from the control has the same effect.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProjectLanguageListener
                             implements ActionListener{

  private ProjectPropertiesDialog dialog;
  
  ProjectLanguageListener(ProjectPropertiesDialog dialog){
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){
    
    // Forwards to ProjectPropertiesDialog.chooseLanguage for the dialog given at construction.
    ProjectPropertiesDialog.chooseLanguage(this.dialog);
  }
}
