/*
 * Background task that flips a device's debug state. It asks the session manager whether the
 * device is debugging, then stops or starts it, showing a progress dialog titled with the chosen
 * action. done() runs on the event thread, closes that dialog and enables the button that launched
 * the task.
 */
package talberen.panels;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.main.widgets.DeviceButton;

import com.experitest.License.ErrorReporter;
import com.experitest.device.debug.session.DebugSessionManager;

import javax.swing.SwingWorker;

final class DebugToggleWorker
extends SwingWorker<Object, Object> {
   DebugToggleWorker(final DebugToggleListener debugtogglelistener,
                     final DeviceButton devicebutton)
   {
      actionLabel = "";
      listener = debugtogglelistener;
      button = devicebutton;
   }

   public final Object doInBackground() {
      Object obj = null;

      try {
         if (DebugSessionManager.getInstance().isDebugging(listener.device) == true) {
            actionLabel = "Stop Debug";
            dialog = ErrorReporter.showDialog(actionLabel);
            DebugSessionManager.getInstance().stopDebug();
         }
         else {
            actionLabel = "Start Debug";
            dialog = ErrorReporter.showDialog(actionLabel);
            DebugSessionManager.getInstance().startDebug(listener.device);
         }
      }
      catch (Exception exception) {
         // Failures are caught here, so done() still runs and restores the button; the error title
         // names the action that was attempted.
         MessageDialogs.showError(exception.getMessage(), "Unable to " + actionLabel);
      }

      return obj;
   }

   public final void done() {
      // dialog is still null if the failure came before showDialog returned.
      if (dialog != null) {
         dialog.dispose();
      }
      button.setEnabled(true);
   }

   private String actionLabel;
   private DeviceButton button;
   private ProgressDialog dialog;
   private DebugToggleListener listener;
}
