/*
 * Action listener that hands each click to configureServer on the RemoteDevicePanel it holds,
 * without reading the event.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the cloud server settings.
 */
final class ConfigureServerListener implements ActionListener {
   private RemoteDevicePanel panel;

   ConfigureServerListener(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void actionPerformed(ActionEvent e) {
      this.panel.configureServer();
   }
}
