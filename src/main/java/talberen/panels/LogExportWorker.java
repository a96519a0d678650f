/*
 * Fetches the device log in the background, writes it to the chosen path and reports that path.
 * done() closes the progress dialog on the event thread, whatever happened in the background.
 */
package talberen.panels;

import com.experitest.License.ErrorReporter;
import talberen.ProgressDialog;

import java.io.IOException;

import javax.swing.SwingWorker;

final class LogExportWorker
extends SwingWorker<Object, Object> {
   LogExportWorker(final LogExportListener logexportlistener,
                   final String path,
                   final ProgressDialog progressdialog)
   {
      listener = logexportlistener;
      this.path = path;
      this.dialog = progressdialog;
   }

   public final Object doInBackground() {
      try {
         String s = listener.device.getLog();

         ErrorReporter.writeFile(path, s);
         ErrorReporter.showDialog(path);
      }
      catch (IOException ioexception) {
         ErrorReporter.reportError(ioexception);
      }

      return null;
   }

   public final void done() {
      dialog.dispose();
   }

   private ProgressDialog dialog;
   private LogExportListener listener;
   private String path;
}
