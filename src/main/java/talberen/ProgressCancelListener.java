/*
 * Marks the progress dialog cancelled before disposing it, so a task that later polls isCancelled2
 * or isStopped sees the cancellation.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressCancelListener implements ActionListener
{
  private ProgressDialog dialog;
  
  ProgressCancelListener(ProgressDialog dialog)
  {
    this.dialog=dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
    dialog.cancelled=true;
    dialog.dispose();    
  }
}
