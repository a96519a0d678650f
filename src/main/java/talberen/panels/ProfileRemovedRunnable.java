package talberen.panels;

/**
 * Repaints the device rows and the buttons on the event thread after a device profile was removed.
 */
final class ProfileRemovedRunnable implements Runnable {
   private RemoteDevicePanel panel;

   ProfileRemovedRunnable(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void run() {
      this.panel.deviceTable.repaint();
      this.panel.updateButtonStates();
   }
}
