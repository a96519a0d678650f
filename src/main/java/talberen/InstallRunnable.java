/*
 * Shows an indeterminate, titled progress dialog while an application install runs. It starts an
 * AppInstallThread for the listener's owner and a DialogDisposeThread that watches that thread,
 * then shows the dialog.
 */
package talberen;

import talberen.app.controller.ApplicationController;

final class InstallRunnable implements Runnable {
  private InstallAppListener listener;

  InstallRunnable(final InstallAppListener listener) {
    this.listener = listener;
  }
  
  @Override
  public final void run() {
    ProgressDialog progressDialog = new ProgressDialog(
      ApplicationController.getInstance().getFrame(), true, true);

    progressDialog.setIndeterminate(true);
    progressDialog.setTitle(UiUtils
        .getString("appManager.InstallApplicationLabel.text"));

    AppInstallThread appInstallThread = new AppInstallThread(this.listener.owner,
        progressDialog,
        this.listener.owner);
    appInstallThread.start();
    DialogDisposeThread dialogDisposeThread = new DialogDisposeThread(progressDialog,
        appInstallThread);
    dialogDisposeThread.start();

    // Shown last, so both threads are already running if this call blocks while a modal dialog is
    // open.
    progressDialog.setVisible(true);
  }
}
