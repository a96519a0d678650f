/*
 * Row filter for the reservations table: keeps a row only if the DateTime in model column 2 is
 * strictly after the panel's filterStart, which is read at each evaluation.
 */
package talberen.panels;

import javax.swing.RowFilter;

import org.joda.time.DateTime;

final class PastReservationFilter extends RowFilter<Object, Object> {
	
	private ReservationsPanel panel;

    PastReservationFilter(ReservationsPanel panel) {
        super();
        this.panel = panel;
    }

    public final boolean include(RowFilter.Entry<? extends Object, ? extends Object> entry) {
        DateTime start = (DateTime)entry.getValue(2);
        return start.isAfter(this.panel.filterStart);
    }


}
