package talberen.panels;

/**
 * Repaints the device rows and the buttons on the event thread after a status change.
 */
final class RemoteStatusRefresher implements Runnable {
   private RemoteDevicePanel panel;

   RemoteStatusRefresher(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void run() {
      this.panel.deviceTable.repaint();
      this.panel.updateButtonStates();
   }
}
