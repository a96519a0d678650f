package talberen;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Prepares and enables non-instrumented mode off the event thread, then sets the checkbox to the
 * outcome.
 */
final class EnableNonInstrumentedWorker extends SwingWorker {
   private boolean succeeded = false;
   private NonInstrumentedListener listener;
   private String deviceSerial;
   private ProgressDialog progressDialog;

   @SuppressWarnings("unused")
   EnableNonInstrumentedWorker(final NonInstrumentedListener listener, final String deviceSerial, final ProgressDialog progressDialog) {
      super();
      this.listener = listener;
      this.deviceSerial = deviceSerial;
      this.progressDialog = progressDialog;
   }

   @SuppressWarnings("boxing")
   private Void enableInBackground() {
      try {
         com.experitest.device.Device.prepareNonInstrumented(deviceSerial);
         com.experitest.device.ios.mode.NonInstrumentedModeManager.getInstance().enable(deviceSerial, true, null);
         succeeded = true;
         return null;
      }
      catch (final Exception e) {
         // On failure the progress dialog is closed and the enablement dialog is opened for the
         // serial, on the event thread.
         listener.owner._log.warn(new StringBuilder("Cannot enable non-instrumented mode for ").append(
        		 listener.deviceName).toString(), e);
         SwingUtilities.invokeLater(() -> {
            this.progressDialog.dispose();
            final DeviceEnablementDialog dialog = new DeviceEnablementDialog(listener.owner, deviceSerial);
            dialog.toFront();
            dialog.setVisible(true);
         });
      }

      return null;
   }

   @Override
   @SuppressWarnings("boxing")
   protected final void done() {
      // Runs on the event thread after doInBackground; its result sets the checkbox.
      // Checking an already checked box fires no item event, so the listener is not restarted. An
      // unchecked box is ignored by it.
      listener.owner.nonInstrumentedBox.setSelected(succeeded);
      this.progressDialog.dispose();
   }

   @Override
   protected final Object doInBackground() {
      return enableInBackground();
   }
}
