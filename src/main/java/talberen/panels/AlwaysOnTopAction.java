/*
 * Menu action that pins or unpins the screen windows of a fixed set of devices. The set and the
 * target state are captured when the popup menu is built, so a click applies that earlier choice
 * to those devices, whatever is selected at click time.
 */
package talberen.panels;

import talberen.actions.ActionBase;

import com.experitest.device.Device2;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Set;

final class AlwaysOnTopAction
extends ActionBase {

   AlwaysOnTopAction(final DevicesTable devicestable,
                     final String value,
                     final String s1,
                     final Set set,
                     final boolean flag)
   {
      super(value, s1);
      devices = set;
      alwaysOnTop = flag;
   }

   @Override
   public final void
   performAction(final ActionEvent actionevent)
   {
      final Iterator iterator = devices.iterator();

      while (iterator.hasNext()) {
         final Device2 deviceimpl = (Device2)iterator.next();
         final DeviceScreenFrame deviceframe = deviceimpl.getScreenFrame();

         // Devices with no screen frame are skipped, so neither their own flag nor any window
         // changes.
         if (deviceframe != null) {
            deviceimpl.setAlwaysOnTop(alwaysOnTop);
            deviceframe.setAlwaysOnTop(alwaysOnTop);
         }
      }
   }

   private Set devices;
   private boolean alwaysOnTop;
}
