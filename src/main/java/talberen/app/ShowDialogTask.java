/*
 * Makes the progress dialog visible; startImport posts it to the event thread through invokeLater.
 */
package talberen.app;

import talberen.ProgressDialog;

final class ShowDialogTask implements Runnable {
    private ProgressDialog uiD;

    ShowDialogTask(ApplicationManager aThis, ProgressDialog uid) {
        this.uiD = uid;
    }

    public final void run() {
        this.uiD.setVisible(true);
    }

}
