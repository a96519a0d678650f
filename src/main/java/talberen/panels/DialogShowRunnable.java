package talberen.panels;

import talberen.ProgressDialog;

/** Task for displaying a dialog. */
final class DialogShowRunnable implements Runnable {

    /**
     *
     * @param panel
     * @param d
     */
    DialogShowRunnable(RemoteDevicePanel panel, ProgressDialog d) {
        dialog = d;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Wraps setVisible(true) in a Runnable so the showing can be handed to another thread or
        // queue.
        dialog.setVisible(true);
    }

    private ProgressDialog dialog;
}
