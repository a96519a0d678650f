/*
 * Shows a progress dialog from its own thread, so if setVisible blocks, it blocks this thread
 * rather than the caller.
 */
package talberen.scriptbuilder;

import talberen.ProgressDialog;

final class ProgressThread extends Thread {
   private ProgressDialog dialog;

   ProgressThread(RecordAction action, String name, ProgressDialog dialog) {
      super(name);
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      this.dialog.setVisible(true);
   }
}
