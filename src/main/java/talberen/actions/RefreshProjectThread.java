/*
 * Worker thread that runs the model refresh, reporting to the given progress dialog, and then
 * disposes that dialog.
 */
package talberen.actions;

import talberen.ErrorLogger;
import talberen.ProgressDialog;
import talberen.model.StudioModel;

final class RefreshProjectThread extends Thread
{
    private ProgressDialog dialog;

    RefreshProjectThread(RefreshProjectAction action, String name, ProgressDialog dialog) {
        super(name);
this.dialog = dialog;
    }


    @Override
    public final void run() {
        try {
            StudioModel.getInstance().refresh(dialog);
        }
        catch (Throwable throwable) {
            ErrorLogger.getInstance().logException(throwable);
        }
        // Runs after the catch, so the dialog closes even when refresh throws, and the blocked
        // setVisible call returns.
        dialog.dispose();
    }
}
