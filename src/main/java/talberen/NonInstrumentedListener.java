/*
 * Reacts to the non-instrumented checkbox. When the box becomes checked, it shows an indeterminate
 * progress dialog on the event thread and starts EnableNonInstrumentedWorker for the serial
 * selected in the combo. Unchecking does nothing.
 */
package talberen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

final class NonInstrumentedListener implements ItemListener {
   final IPhoneDeviceDialog owner;
   /**
    * Used only in the worker's warning message when enablement fails.
    */
   final String deviceName;

   NonInstrumentedListener(final IPhoneDeviceDialog owner, final String deviceName) {
      this.owner = owner;
      this.deviceName = deviceName;
   }

   @Override
   public final void itemStateChanged(final ItemEvent event) {
      if (owner.nonInstrumentedBox.isSelected()) {
         // The combo items are serial numbers, so the selected item is the serial passed to the
         // worker.
         final String deviceSerialNumber = (String) owner.deviceCombo.getSelectedItem();
         final ProgressDialog progressDialog = new ProgressDialog(owner, true);
         progressDialog.setTitle("Enabling non-instrumented mode...");
         progressDialog.setIndeterminate(true);
         // Queued so that showing the dialog does not hold up starting the worker on the next
         // line.
         SwingUtilities.invokeLater(new ShowDialogTask(this, progressDialog));
         new EnableNonInstrumentedWorker(this, deviceSerialNumber, progressDialog).execute();
      }

   }
}
