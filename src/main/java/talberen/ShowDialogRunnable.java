/*
 * The show that ProgressDialog.setVisible queues when called off the event dispatch thread. It
 * packs, centres on screen, then shows through showWithoutPacking so the override does not pack
 * again.
 */
package talberen;

final class ShowDialogRunnable implements Runnable
{
  private ProgressDialog dialog;
  
  ShowDialogRunnable(ProgressDialog dialog)
  {
    this.dialog=dialog;
  }
  
  @Override
  public final void run()
  {
    dialog.pack();

    // placement of progress dialog
    
    dialog.setLocationRelativeTo(null);    
    
    dialog.showWithoutPacking();
  }
}
