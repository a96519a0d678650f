/*
 * Button handler that exports one device's log. It asks for a destination path; only when one is
 * given does it open a progress dialog and start a LogExportWorker, which reads and writes the log
 * off the event thread.
 */
package talberen.panels;

import com.experitest.License.ErrorReporter;
import com.experitest.device.Device2;
import talberen.ProgressDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class LogExportListener
implements ActionListener {

   public LogExportListener(final Device2 deviceimpl)
   {
      device = deviceimpl;
   }

   public final void actionPerformed(final ActionEvent actionevent)
   {
      String s = ErrorReporter.chooseLogPath(device);

      // With a null path it stops here, so no dialog is opened and no worker starts.
      if (s != (String)null)
      {
         ProgressDialog progressdialog = ErrorReporter.openProgressDialog();

         LogExportWorker logexportworker = new LogExportWorker(this, s, progressdialog);

         logexportworker.execute();
      }
   }

   final Device2 device;
}
