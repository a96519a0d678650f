/*
 * Rechecks the device name after each key release in the name field. Because the field's text
 * already includes the keystroke by then, OK follows the current name.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class IPhoneDeviceNameKeyListener extends KeyAdapter {
   private IPhoneDeviceDialog owner;

   IPhoneDeviceNameKeyListener(final IPhoneDeviceDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void keyReleased(final KeyEvent event) {
      final String text = owner.nameField.getText();
      owner.updateNameValidity(text);
   }
}
