/*
 * Keeps the AppManagerDialog buttons in step with its list by calling updateButtons on every
 * selection event, including intermediate adjusting ones.
 */
package talberen;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ListSelectionHandler
        implements ListSelectionListener {

    private AppManagerDialog owner;

    ListSelectionHandler(AppManagerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        owner.updateButtons();
    }
}
