/*
 * Sorts the status column by DeviceStatus declaration order rather than by the alphabet. The shown
 * text has its whitespace removed and is looked up as an enum constant, so text that matches no
 * constant makes valueOf throw IllegalArgumentException.
 */
package talberen.panels;

import com.experitest.device.DeviceStatus;

import java.util.Comparator;

final class DeviceStatusComparator
implements Comparator {
   DeviceStatusComparator(final DevicesTable devicestable) {
   }

   public final int
   compare(final Object o1,
           final Object o2)
   {
      final String s = (String)o1;
      final String s1 = (String)o2;
      final DeviceStatus devicestatus = DeviceStatus.valueOf(s.replaceAll("\\s+", ""));
      final DeviceStatus devicestatus1 = DeviceStatus.valueOf(s1.replaceAll("\\s+", ""));

      return Integer.valueOf(devicestatus.ordinal()).compareTo(Integer.valueOf(devicestatus1.ordinal()));
   }
}
