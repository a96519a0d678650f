/*
 * Forwards each action to the static RemoteDevicePanel.releaseDevice, passing the panel and,
 * unlike the sibling listeners, the event itself.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Releases the selected cloud device.
 */
final class ReleaseListener implements ActionListener {
   private RemoteDevicePanel panel;

   ReleaseListener(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void actionPerformed(ActionEvent e) {
      RemoteDevicePanel.releaseDevice(this.panel, e);
   }
}
