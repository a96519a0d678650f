/*
 * Passes each button event on to the static RemoteDevicePanel.showReservations, together with the
 * panel captured at construction; the listener keeps no other state.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the reservations of the selected cloud device.
 */
final class ReservationsListener implements ActionListener {
   private RemoteDevicePanel panel;

   ReservationsListener(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void actionPerformed(ActionEvent e) {
      RemoteDevicePanel.showReservations(this.panel, e);
   }
}
