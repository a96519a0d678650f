/*
 * Action listener that calls refreshDeviceList on its RemoteDevicePanel for every action event,
 * without reading the event.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the cloud device list.
 */
final class RefreshListener implements ActionListener {
   private RemoteDevicePanel panel;

   RefreshListener(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void actionPerformed(ActionEvent e) {
      this.panel.refreshDeviceList();
   }
}
