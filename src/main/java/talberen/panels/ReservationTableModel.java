/*
 * Exposes the owning panel's reservations list as a table whose column names come from
 * ReservationsPanel.COLUMN_NAMES and whose cells come from the reservation in each row. Each
 * method reads panel.reservations on every call, so the table reflects whatever list the panel
 * holds now. A null or empty list reads as no data.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;

import javax.swing.table.AbstractTableModel;

final class ReservationTableModel extends AbstractTableModel {

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getRowCount() {
        // While the list is null, the first call also flips the panel's loading flag from false to
        // true through compareAndSet. Every null case still reports 0 rows.
        if ((panel.reservations == null) && (panel.loading.compareAndSet(false, true))) {
            return 0;
        } else {
            return panel.reservations == null ? 0 : panel.reservations.size();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getColumnCount() {
        return ReservationsPanel.COLUMN_NAMES.length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Class getColumnClass(int columnIndex) {
        Object value;

        // The column type is taken from row 0's value. With no reservations, getValueAt returns
        // null and the column defaults to String.
        if ((value = getValueAt(0, columnIndex)) != null) {
            return value.getClass();
        } else {
            return String.class; // default when no value is available
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // A null or empty list returns null for any row and column, before the column index is
        // checked.
        if (this.panel.reservations == null || this.panel.reservations.isEmpty()) {
            return null;
        } else {
            final CloudServerReservationInfo reservation = (CloudServerReservationInfo) (this.panel.reservations
                    .get(rowIndex));
            // Columns map in order to owner username, ownership start, ownership end, owner host,
            // first name, last name and email. Any other index throws IllegalArgumentException.
            switch (columnIndex) {
                case 0:
                    return reservation.getOwnerUsername();
                case 1:
                    return reservation.getOwnershipStart();
                case 2:
                    return reservation.getOwnershipEnd();
                case 3:
                    return reservation.getOwnerHost();
                case 4:
                    return reservation.getOwnerFirstName();
                case 5:
                    return reservation.getOwnerLastName();
                case 6:
                    return reservation.getOwnerEmail();
                default:
                    throw new IllegalArgumentException("column " + columnIndex);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getColumnName(int column) {
        return ReservationsPanel.COLUMN_NAMES[column];
    }

    /**
     * @param panel the owning reservations panel
     */
    ReservationTableModel(ReservationsPanel panel) {
        super();
        this.panel = panel;
    }

    /**
     *
     */
    private ReservationsPanel panel;
}
