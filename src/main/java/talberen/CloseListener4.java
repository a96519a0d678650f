package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener4 implements ActionListener
{   
  private ObjectsDialog dialog;
   
  CloseListener4(ObjectsDialog dialog)
  {
    this.dialog=dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // Dispose both hides the dialog and releases its window resources.
    dialog.dispose();   
  }
}
