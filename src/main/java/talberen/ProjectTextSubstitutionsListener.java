/*
 * Lets a control of a ProjectPropertiesDialog run that dialog's text substitutions handler; the
 * event's source and details are ignored, so every action from the control has the same effect.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProjectTextSubstitutionsListener
                           implements ActionListener{
  
  private ProjectPropertiesDialog dialog;
  
  ProjectTextSubstitutionsListener(ProjectPropertiesDialog dialog){
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){

    // Forwards to ProjectPropertiesDialog.chooseTextSubstitutions for the dialog given at construction.
    ProjectPropertiesDialog.chooseTextSubstitutions(this.dialog);
  }
}
