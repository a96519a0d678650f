/*
 * Handles the dialog's OK button. It saves the dialog's user and password as project defaults,
 * then applies the non-instrumented checkbox to the selected device, then marks the dialog
 * confirmed and closes it. In manual, new-UI mode, a device with OS major version 7 or higher and
 * the box clear gets a warning instead, and the dialog stays open.
 */
package talberen;

import com.experitest.License.ErrorReporter;
import com.experitest.device.Device;

import talberen.model.StudioModel;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ConfirmListener implements ActionListener {
   private IPhoneDeviceDialog owner;

   ConfirmListener(final IPhoneDeviceDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent event) {
      // The credentials are written before any check, so they persist even when confirmation is
      // then blocked by the warning.
      StudioModel.getInstance().getOrCreateProject().setProperty("default.ios.password", owner.password);
      StudioModel.getInstance().getOrCreateProject().setProperty("default.ios.user", owner.user);
      Device device;
      // In add mode, getSelectedDevice also writes the entered host and type into the profile and
      // saves it when a name is present, so this call has side effects.
      if ((device = owner.getSelectedDevice()) != null) {
         // For example, a device reporting major version 8 with the box unchecked shows the
         // warning and returns, leaving confirmed false and the dialog open.
         if (TalbeRenApp.manualMode && !TalbeRenApp.oldUiMode && (device.getOsMajorVersion() >= 7) && !owner.nonInstrumentedBox.isSelected()) {
            JOptionPane.showMessageDialog(
          		  owner,
          		  "This device does not support instrumented mode.\n" +
          				  "Please check the \"Enable non-instrumented mode\" checkbox and follow the instructions when prompted.",
                        "Unsupported Mode", JOptionPane.WARNING_MESSAGE);
            return;
         }
         try {
        	 device.setNonInstrumented(owner.nonInstrumentedBox.isSelected());
         }
         catch (final Exception e) {
            // A failure is only reported; it does not stop confirmation, so the dialog still
            // closes below.
            ErrorReporter.reportError(new StringBuilder("Cannot set non-instrumented mode: ").append(
                  e.getMessage()).toString(), "Setting non-instrumented mode");
         }
      }
      // cancelled starts true from registerListeners, so only this path marks the dialog as
      // accepted.
      owner.cancelled = false;
      owner.confirmed = true;
      // dispose on the dialog also unregisters the dispatcher and then clears the field.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(owner.keyDispatcher);
      owner.dispose();
   }
}
