/*
 * Disposes the objects dialog when an action event arrives, closing its window and releasing its
 * native resources.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ObjectsDialogCloseListener implements ActionListener
{   
  private ObjectsDialog dialog;
   
  ObjectsDialogCloseListener(ObjectsDialog dialog)
  {
    this.dialog=dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    dialog.dispose();   
  }
}
