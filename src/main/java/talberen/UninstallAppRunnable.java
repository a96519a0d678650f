package talberen;

import talberen.app.controller.ApplicationController;

/**
 * Shows the progress dialog and starts up the uninstall thread.
 */
final class UninstallAppRunnable implements Runnable
{
  final UninstallAppListener listener;
  
  /**
   * Single constructor for class UninstallAppRunnable.
   * @param listener the uninstall action listener
   */
  UninstallAppRunnable(UninstallAppListener listener)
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
    UninstallAppThread uninstallThread = new UninstallAppThread(this);
    uninstallThread.start();
    new DialogDisposeThread(dialog, uninstallThread).start();

    dialog.setVisible(true);
  }
}
