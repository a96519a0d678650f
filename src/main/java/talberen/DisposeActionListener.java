/*
 * Disposes the owning AppManagerDialog each time the action this listener is registered on fires.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeActionListener
        implements ActionListener {

    private AppManagerDialog owner;

    DisposeActionListener(AppManagerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.dispose();
    }
}
