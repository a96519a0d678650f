/*
 * Disposes the project properties dialog without touching its confirmed flag or project file, so
 * nothing entered is recorded.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelProjectPropertiesListener
                            implements ActionListener{
  
  private ProjectPropertiesDialog dialog;
  
  CancelProjectPropertiesListener(ProjectPropertiesDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent evt){
    
    this.dialog.dispose();
  }
}
