/*
 * Button handler that passes each click to RemoteDevicePanel.openWebPortal for its panel and
 * ignores the event itself.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenWebPortalListener implements ActionListener {
   private RemoteDevicePanel panel;

   OpenWebPortalListener(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void actionPerformed(ActionEvent e) {
      RemoteDevicePanel.openWebPortal(this.panel);
   }
}
