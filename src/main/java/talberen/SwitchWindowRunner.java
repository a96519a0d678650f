/*
 * Opens the switch-window dialog on a fresh frame and ends the process when that dialog is closed.
 */
package talberen;

import javax.swing.JFrame;

final class SwitchWindowRunner implements Runnable {

    @Override
    public final void run() {
        final SwitchWindowDialog dialog = new SwitchWindowDialog(new JFrame(), true);
        dialog.addWindowListener(new SwitchWindowExitOnCloseAdapter(this));
        dialog.setVisible(true);
    }


}
