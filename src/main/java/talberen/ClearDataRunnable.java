package talberen;

import talberen.app.controller.ApplicationController;

/**
 * Shows the progress dialog and starts up the uninstall thread.
 */
final class ClearDataRunnable implements Runnable
{
  final ClearDataActionListener listener;
  
  /**
   * Single constructor for class ClearDataRunnable.
   * @param listener the uninstall action listener
   */
  ClearDataRunnable(ClearDataActionListener listener)
  {
    this.listener = listener;
  }

  /**
   * Runs the uninstall operation.
   */
  @Override
  public final void run()
  {
    ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance()
        .getFrame(), true, true);
    
    dialog.setIndeterminate(true);
    dialog.setTitle(UiUtils.getString("appManager.ProgressDialog.title4"));

    // Same order as the other progress runnables: start the work, start the dispose thread, then
    // show the blocking dialog.
    ClearDataThread dataThread = new ClearDataThread(this);
    dataThread.start();
    new DialogDisposeThread(dialog, dataThread).start();

    dialog.setVisible(true);
  }
}
