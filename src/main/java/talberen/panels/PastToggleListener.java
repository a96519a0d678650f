/*
 * Switches the past filter's cutoff: checked sets it to the epoch so every row passes, and
 * unchecked resets it to the current time.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.joda.time.DateTime;

final class PastToggleListener implements ActionListener {
	
	private ReservationsPanel panel;

	PastToggleListener(ReservationsPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent arg0) {
		if (this.panel.showPastCheckBox.isSelected()) {
			this.panel.filterStart = new DateTime(0L);
		} else {
			this.panel.filterStart = new DateTime();
		}
		// Setting the same filter again makes the sorter re-filter with the new cutoff.
		this.panel.rowSorter.setRowFilter(this.panel.pastFilter);
	}

}
