package talberen.panels;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Popup menu entry of the cloud device table: shows the network information of the selected
 * device.
 */
final class NetworkInfoAction extends AbstractAction {
   private RemoteDevicePanel panel;

   NetworkInfoAction(RemoteDevicePanel panel, String name) {
      super(name);
      this.panel = panel;
   }

   public final void actionPerformed(ActionEvent e) {
      RemoteDevicePanel.checkNetwork(this.panel);
   }
}
