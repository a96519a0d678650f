package talberen;

import talberen.app.controller.ApplicationController;

/**
 * Shows the given progress dialog, or one for the clear application data thread.
 */
final class ShowProgressRunnable implements Runnable
{
  private ClearAppDataListener listener;
  private ProgressDialog givenDialog;
  
  /**
   * Essential constructor for this class. 
   * @param listener the action listener invoking this progress dialog
   */
  ShowProgressRunnable(ClearAppDataListener listener)
  {
    this.listener = listener;
  }

  /** Shows the given dialog only. */
  ShowProgressRunnable(RunScriptAction action, ProgressDialog dialog)
  {
    this.givenDialog = dialog;
  }
  
  /**
   * Runs the action.
   */
  @Override
  public final void run()
  {
    if (givenDialog != null)
    {
      // The dialog is modal, so this blocks until the worker's done() disposes it.
      givenDialog.setVisible(true);
      return;
    }
    // The progress dialog is modal and indeterminate, so setVisible at the end blocks until it
    // closes.
    ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance()
        .getFrame(), true, true);
    
    dialog.setIndeterminate(true);
    dialog.setTitle(UiUtils.getString("appManager.ProgressDialog.title3"));

    ClearAppDataThread clearAppDataThread = new ClearAppDataThread(listener.target);
    // Both threads must start before setVisible, because that call blocks.
    clearAppDataThread.start();
    new DialogDisposeThread(dialog, clearAppDataThread).start();

    dialog.setVisible(true);
  }
}
