/*
 * When run, makes the ProgressDialog passed as the second constructor argument visible.
 */
package talberen;

final class VisibilityRunnable implements Runnable {
    private ProgressDialog dialog;

    VisibilityRunnable(BaseDialog dialog, ProgressDialog visibilityDialog) {
        this.dialog = visibilityDialog;
    }

    @Override
    public final void run()	{
        this.dialog.setVisible(true);
    }
}
