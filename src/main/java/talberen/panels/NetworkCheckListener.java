/*
 * Forwards each click to the static RemoteDevicePanel.checkNetwork with the held panel; the event
 * itself is ignored.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checks the network of the selected cloud device.
 */
final class NetworkCheckListener implements ActionListener {
   private RemoteDevicePanel panel;

   NetworkCheckListener(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void actionPerformed(ActionEvent e) {
      // NetworkInfoAction makes this same call, so the button and the popup entry behave alike.
      RemoteDevicePanel.checkNetwork(this.panel);
   }
}
