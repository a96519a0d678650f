package talberen.panels;

import talberen.ProgressDialog;

public final class ShowDialogRunnable3
implements Runnable
{

   public ShowDialogRunnable3(final ProgressDialog progressdialog)
   {
      dialog = progressdialog;
   }

   /**
    * Makes the given progress dialog visible when run.
    */
   public final void run()
   {
      dialog.setVisible(true);
   }

   private ProgressDialog dialog;
}
