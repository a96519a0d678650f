/*
 * Orders the device column for the row sorter. In manual mode devices compare by type, in reverse
 * of the type's natural order. Otherwise they compare by screen frame name, ignoring case.
 */
package talberen.panels;

import talberen.TalbeRenApp;

import com.experitest.device.Device2;

import java.util.Comparator;

final class DeviceNameComparator
implements Comparator {
   DeviceNameComparator(final DevicesTable devicestable) {
   }

   public final int
   compare(Object obj,
           Object obj1)
   {
      final Device2 deviceimpl = (Device2)obj;
      final Device2 deviceimpl1 = (Device2)obj1;

      final Device2 deviceimpl2 = deviceimpl;

      if (TalbeRenApp.manualMode == true) {
         return deviceimpl1.type.compareTo(deviceimpl2.type);
      }
      String s = deviceimpl2.getScreenFrame().getName();
      String s1 = deviceimpl1.getScreenFrame().getName();
      int i = -1;

      // The substring keeps the colon, so "a:Pixel" and "b:pixel" both compare as ":pixel" and
      // tie; a name without a colon is compared whole.
      if ((i = deviceimpl2.getScreenFrame().getName()
                                                 .indexOf(":")) != -1) {
         s = deviceimpl2.getScreenFrame().getName()
                                .substring(i);
      }

      if ((i = deviceimpl1.getScreenFrame().getName().indexOf(":")) != -1) {
         s1 = deviceimpl1.getScreenFrame().getName()
                                  .substring(i);
      }

      return s.compareToIgnoreCase(s1);
   }
}
