/*
 * Orders DeviceApplication objects by their toString text, ignoring case.
 */
package talberen.scriptbuilder;

import talberen.app.DeviceApplication;

import java.util.Comparator;

final class NameComparator implements Comparator {
   NameComparator(ParameterTableModel owner) {
   }

   @Override
   public final int compare(Object first, Object second) {
      DeviceApplication firstApp = (DeviceApplication)first;
      DeviceApplication secondApp = (DeviceApplication)second;
      // For example, "abc" against "ABD" gives a negative result, and "App" equals "app".
      return firstApp.toString().compareToIgnoreCase(secondApp.toString());
   }
}
