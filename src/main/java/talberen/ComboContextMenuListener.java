/*
 * Opens a popup menu over a combo box on a right-button press or release when the combo box is
 * enabled and the event's extended modifiers pass the mask test, then makes the combo box the
 * menu's invoker.
 */
package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;

final class ComboContextMenuListener extends MouseAdapter {
    private JComboBox comboBox;
    private JPopupMenu menu;

    ComboContextMenuListener(JComboBox comboBox, JPopupMenu menu) {
        this.comboBox = comboBox;
        this.menu = menu;
    }

    /**
     * Press and release share one check, so the menu can open on either event.
     */
    @Override
    public final void mousePressed(final MouseEvent e) {
        processMouseEvent(e);
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
        processMouseEvent(e);
    }

    private void processMouseEvent(final MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3 &&
                (e.getModifiersEx() & 0x1f5) > 0 && comboBox.isEnabled()) {
            // show makes the clicked component the invoker, so the invoker is set again
            // afterwards; swapping the two lines would leave the clicked subcomponent as invoker.
            menu.show(e.getComponent(), e.getX(), e.getY());
            // the menu actions work on the invoker
            menu.setInvoker(comboBox);
        }
    }
}
