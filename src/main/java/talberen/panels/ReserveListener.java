/*
 * Passes each action event to the static RemoteDevicePanel.reserveDevice, together with the panel
 * captured at construction; the listener itself does no work.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reserves the selected cloud device.
 */
final class ReserveListener implements ActionListener {
   private RemoteDevicePanel panel;

   ReserveListener(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void actionPerformed(ActionEvent e) {
      RemoteDevicePanel.reserveDevice(this.panel, e);
   }
}
