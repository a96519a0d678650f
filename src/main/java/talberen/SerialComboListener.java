/*
 * On a serial combo change, it resyncs the form to the newly selected device and then regenerates
 * its name.
 */
package talberen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

@SuppressWarnings("unused")
final class SerialComboListener implements ItemListener {
   private IPhoneDeviceDialog owner;

   SerialComboListener(final IPhoneDeviceDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(final ItemEvent event) {
      // selectDevice runs first so that refreshName builds the generated name from the type
      // selectDevice has just set.
      owner.selectDevice(owner.currentDevice());
      owner.refreshName();
   }
}
