package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Calls the dialog's isClosable on both closing and closed, so the check runs however the window
 * goes away.
 */
final class DialogCloseListener2 extends WindowAdapter {

    DialogCloseListener2(final BaseDialog dialog) {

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
