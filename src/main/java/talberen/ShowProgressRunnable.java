package talberen;

import talberen.app.controller.ApplicationController;

/**
 * Shows the progress dialog and starts up the clear application data thread.
 */
final class ShowProgressRunnable implements Runnable
{
  private DeferredActionListener2 listener;
  
  /**
   * Essential constructor for this class. 
   * @param listener the action listener invoking this progress dialog
   */
  ShowProgressRunnable(DeferredActionListener2 listener)
  {
    this.listener = listener;
  }
  
  /**
   * Runs the action.
   */
  @Override
  public final void run()
  {
    // The progress dialog is modal and indeterminate, so setVisible at the end blocks until it
    // closes.
    ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance()
        .getFrame(), true, true);
    
    dialog.setIndeterminate(true);
    dialog.setTitle(Messages.getString("appManager.ProgressDialog.title3"));

    ClearAppDataThread clearAppDataThread = new ClearAppDataThread(listener.target);
    // Both threads must start before setVisible, because that call blocks.
    clearAppDataThread.start();
    new DialogDisposeThread(dialog, clearAppDataThread).start();

    dialog.setVisible(true);
  }
}
