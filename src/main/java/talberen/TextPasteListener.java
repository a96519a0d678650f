/*
 * Pastes clipboard contents into the text component that last opened the shared popup. The target
 * is whatever the invoker is when the action fires, and any other kind of invoker is ignored.
 */
package talberen;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

final class TextPasteListener implements ActionListener {
    private JPopupMenu menu;

    TextPasteListener(JPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final Component invoker = menu.getInvoker();
        if (invoker instanceof JTextComponent) {
            ((JTextComponent) invoker).paste();
        }
    }
}
