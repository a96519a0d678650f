/*
 * Orders DeviceApplication objects by the name their DeviceAppInfo view returns, comparing
 * case-sensitively with String.compareTo.
 */
package talberen.scriptbuilder;

import com.experitest.device.DeviceAppInfo;

import talberen.app.DeviceApplication;

import java.util.Comparator;

final class DeviceNameComparator implements Comparator {
   DeviceNameComparator(ParameterTableModel owner) {
   }

   @Override
   public final int compare(Object first, Object second) {
      DeviceApplication firstApp = (DeviceApplication)first;
      DeviceApplication secondApp = (DeviceApplication)second;
      // The cast throws ClassCastException for any element that is not a DeviceAppInfo.
      return ((DeviceAppInfo)firstApp).getName().compareTo(((DeviceAppInfo)secondApp).getName());
   }
}
