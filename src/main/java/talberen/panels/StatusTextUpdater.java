/*
 * Runnable that carries one precomputed status string to the panel's statusLabel and skips the
 * write while the label is null.
 */
package talberen.panels;

final class StatusTextUpdater implements Runnable {
   private String statusText;
   private RemoteDevicePanel panel;

   StatusTextUpdater(RemoteDevicePanel panel, String text) {
      super();
      this.panel = panel;
      this.statusText = text;
   }

   public final void run() {
      if(this.panel.statusLabel != null) {
         this.panel.statusLabel.setText(this.statusText);
      }

   }
}
