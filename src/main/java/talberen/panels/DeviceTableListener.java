/*
 * Listens to the device manager. On each state change, addition, removal or list change it queues
 * a SelectionRestoreRunnable on the Swing event thread, so the table is redrawn there with its
 * selection kept, even when events arrive from other threads.
 */
package talberen.panels;

import com.experitest.device.Device2;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceStatus;

import javax.swing.SwingUtilities;

final class DeviceTableListener
implements DeviceListener {
   DeviceTableListener(final DevicesTable devicestable) {
      table = devicestable;
   }

   public final void
   onDeviceStateChanged(final Device2 deviceimpl,
                 final DeviceStatus devicestatus)
   {
      refreshTable();
   }

   private void
   refreshTable()
   {
      // Each event queues its own refresh; a burst of events gives that many refreshes.
      SwingUtilities.invokeLater(new SelectionRestoreRunnable(this));
   }

   public final void onDevicesChanged() {
      refreshTable();
   }

   public final void onDeviceAdded(final Device2 deviceimpl) {
      refreshTable();
   }

   public final void onDeviceRemoved(final Device2 deviceimpl) {
      refreshTable();
   }

   final DevicesTable table;
}
