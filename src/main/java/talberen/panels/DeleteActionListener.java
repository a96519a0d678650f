/*
 * Handles the delete button: looks up the selected reservation in the model list and refuses it
 * with an error dialog unless its start lies in the future. Otherwise it starts a
 * DeleteReservationWorker, which calls the server off the event thread.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;

import talberen.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.joda.time.DateTime;

/**
 * Deletes the selected future reservation using
 * {@link DeleteReservationWorker}; past and current reservations are refused.
 * 
 */
final class DeleteActionListener implements ActionListener {

    private ReservationsPanel panel;

    DeleteActionListener(ReservationsPanel reservationsPanel) {
        this.panel = reservationsPanel;
    }

    public final void actionPerformed(ActionEvent e) {
        int selectedModelRow = this.panel.getSelectedModelRow();
        // Nothing happens when no row is selected (-1) or before the list is loaded (null).
        if (selectedModelRow >= 0 && this.panel.reservations != null) {
            CloudServerReservationInfo reservation = this.panel.reservations.get(selectedModelRow);
            DateTime reservationStart = reservation.getOwnershipStart();
            DateTime reservationEnd = reservation.getOwnershipEnd();
            // Both checks below compare against this one captured instant.
            DateTime now = new DateTime();
            /* We don't allow delete past reservation (e.g. reservation that ended in the past). */
            if (reservationEnd.isBefore(now)) {
                MessageDialogs.showError(
                        "Past reservation cannot be deleted. \n" + "Only future reservation can be deleted.",
                        "Delete Reservation");
                return;
            }
            // A reservation that started at or before now but has not yet ended is treated as
            // current, including one whose start equals now, since isAfter is strict.
            if (reservationStart.isAfter(now)) {
                DeleteReservationWorker deleteReservationWorker = new DeleteReservationWorker(this.panel,
                        reservation);
                deleteReservationWorker.execute();
            } else {
                /* We don't allow delete current reservation. */
                MessageDialogs.showError("Current reservation cannot be deleted. "
                        + "Use release device to stop current reservation. \n"
                        + "Only future reservation can be deleted.", "Delete Reservation");
            }
        }
    }

}
