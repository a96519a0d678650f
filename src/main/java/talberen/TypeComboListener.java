/*
 * Regenerates the device name whenever the connection type selection changes, because generated
 * names are built from the selected type.
 */
package talberen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

@SuppressWarnings("unused")
final class TypeComboListener implements ItemListener {
   private IPhoneDeviceDialog owner;

   TypeComboListener(final IPhoneDeviceDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(final ItemEvent event) {
      owner.refreshName();
   }
}
