/*
 * While registered, it checks the host field after every key release the focus manager sees, not
 * just keystrokes in that field. The deploy button is enabled only for exactly the USB host text
 * or text starting with the cloud prefix.
 */
package talberen;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

final class HostKeyDispatcher implements KeyEventDispatcher {
   private IPhoneDeviceDialog owner;

   HostKeyDispatcher(final IPhoneDeviceDialog owner) {
      this.owner = owner;
   }

   @Override
   public final boolean dispatchKeyEvent(final KeyEvent event) {
      if (event.getID() == 402 /* KEY_RELEASED */) {
         // The USB text must match exactly, but the cloud prefix is compared ignoring case.
         if (!owner.hostField.getText().equals(IPhoneDeviceDialog.usbHost)
               &&
               !owner.hostField.getText().toLowerCase().startsWith(IPhoneDeviceDialog.cloudHostPrefix.toLowerCase())) {
            owner.hostValid = false;
         }
         else {
            owner.hostValid = true;
         }
         owner.deployButton.setEnabled(owner.hostValid);
      }
      // Returning false lets the key event continue to its normal target.
      return false;
   }
}
