/*
 * Shows the given dialog when run. ShowRemoteDeviceCommand queues it with
 * SwingUtilities.invokeLater, so the dialog appears on the event dispatch thread.
 */
package talberen.app.dialogs;

final class ShowDialogTask implements Runnable {
    private RemoteDeviceDialog dialog;


    /**
     * Creates a new instance of ShowDialogTask
     */
    ShowDialogTask(ShowRemoteDeviceCommand command, RemoteDeviceDialog dialog) {
        super();
        this.dialog = dialog;
    }


    @Override
    public final void run() {
        dialog.setVisible(true);
    }
}
