/*
 * Asks the dialog's isClosable both when the window is closing and when it has closed, so the
 * dialog's check runs on either event.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class BaseDialogClosableQueryListener extends WindowAdapter {

    BaseDialogClosableQueryListener(final BaseDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void windowClosed(final WindowEvent e) {

        this.dialog.isClosable();
    }

    @Override
    public final void windowClosing(final WindowEvent e) {

        this.dialog.isClosable();
    }

    private BaseDialog dialog;
}
