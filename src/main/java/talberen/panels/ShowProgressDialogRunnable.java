/*
 * Makes a progress dialog visible when run; if the dialog is modal, run blocks until it closes.
 */
package talberen.panels;

import talberen.ProgressDialog;

public final class ShowProgressDialogRunnable
implements Runnable
{

   public ShowProgressDialogRunnable(final ProgressDialog progressdialog)
   {
      dialog = progressdialog;
   }

   public final void run()
   {
      dialog.setVisible(true);
   }

   private ProgressDialog dialog;
}
