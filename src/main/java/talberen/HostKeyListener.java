/*
 * Rechecks the non-instrumented checkbox on each key typed in the host field, so a host other than
 * USB clears and disables it.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

@SuppressWarnings("unused")
final class HostKeyListener extends KeyAdapter {
   private IPhoneDeviceDialog owner;

   HostKeyListener(final IPhoneDeviceDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void keyTyped(final KeyEvent event) {
      owner.updateNonInstrumentedState();
   }
}
