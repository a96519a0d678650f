package talberen.panels;

import talberen.ProgressDialog;

import javax.swing.SwingWorker;

/**
 * Reloads the reservations in the background and closes the dialog when done.
 */
final class DialogCloseWorker extends SwingWorker {

    /**
     *
     * @param panel
     * @param dialog
     */
    public DialogCloseWorker(ReservationsPanel panel, ProgressDialog dialog) {
        super();
        this.panel = panel;
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void done() {
        // done runs on the event dispatch thread after doInBackground returns or throws, so the
        // dialog is disposed even when the reload fails.
        dialog.dispose();
        super.done();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Object doInBackground() {
        // This runs on the worker thread, not the event dispatch thread.
        panel.reloadReservations();

        return null; // we will not return an object
    }

    /**
     *
     */
    private ProgressDialog dialog;

    /**
     *
     */
    private ReservationsPanel panel;
}
