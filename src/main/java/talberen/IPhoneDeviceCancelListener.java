/*
 * Cancel handler for the iPhone device dialog, bound to it through the constructor.
 */
package talberen;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marks the dialog cancelled, unregisters the host key dispatcher and closes the dialog.
 */
final class IPhoneDeviceCancelListener implements ActionListener {
   private IPhoneDeviceDialog owner;

   IPhoneDeviceCancelListener(final IPhoneDeviceDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent event) {
      // Flags are set before dispose so code reading them after the modal call returns sees the
      // cancel.
      owner.cancelled = true;
      owner.confirmed = false;
      // The dispatcher is removed first: left registered with the focus manager, it would keep
      // seeing key events after the dialog closes.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(owner.keyDispatcher);
      owner.dispose();
   }
}
