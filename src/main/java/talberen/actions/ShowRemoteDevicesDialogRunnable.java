/*
 * Makes the given remote devices dialog visible when run; ShowRemoteDevicesDialogAction queues it
 * with SwingUtilities.invokeLater.
 */
package talberen.actions;

final class ShowRemoteDevicesDialogRunnable implements Runnable {

    private RemoteDevicesDialog dialog;

    ShowRemoteDevicesDialogRunnable(ShowRemoteDevicesDialogAction aListener,
            RemoteDevicesDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public final void run() {
        dialog.setVisible(true);
    }
}
