/*
 * Runnable that deployAgents queues on the event thread to show its progress dialog; the dialog
 * argument is not stored.
 */
package talberen;

final class ShowProgressTask implements Runnable {
   private ProgressDialog dialog;

   @SuppressWarnings("unused")
   ShowProgressTask(final IPhoneDeviceDialog IPhoneDeviceDialog, final ProgressDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      dialog.setVisible(true);
   }
}
