/*
 * Re-checks the delete button's state on every selection event from the reservations table.
 */
package talberen.panels;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ReservationSelectionListener implements ListSelectionListener {
	
	private ReservationsPanel panel;

	ReservationSelectionListener(ReservationsPanel panel) {
		this.panel = panel;
	}

	public final void valueChanged(ListSelectionEvent e) {
		this.panel.updateDeleteButton();
	}
}
