/*
 * Runnable that shows the given progress dialog; NonInstrumentedListener queues it on the event
 * thread, and the listener argument is not kept.
 */
package talberen;

final class ShowDialogTask implements Runnable {
   ShowDialogTask(@SuppressWarnings("unused") final NonInstrumentedListener locker, final ProgressDialog dialog) {
      this.dialog = dialog;
   }

   private ProgressDialog dialog;

   @Override
   public final void run() {
      dialog.setVisible(true);
   }
}
