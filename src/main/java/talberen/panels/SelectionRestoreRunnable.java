/*
 * Redraws the device table after a device event while keeping the selection. Selected rows are
 * saved as model indexes first, because fireTableDataChanged clears the selection and sorting may
 * move rows; afterwards each saved row is mapped back to its view position and reselected.
 */
package talberen.panels;

import java.util.ArrayList;
import java.util.Iterator;

final class SelectionRestoreRunnable
implements Runnable {

   SelectionRestoreRunnable(final DeviceTableListener devicetablelistener)
   {
      listener = devicetablelistener;
   }

   public final void run()
   {
      final int[] ai = listener.table.getSelectedRows();
      final ArrayList<Integer> arraylist = new ArrayList<Integer>();
      final int[] ai1 = ai;
      final int i = ai.length;

      for (int j = 0; j < i; j++) {
         final int k = ai1[j];

         arraylist.add(Integer.valueOf(listener.table.convertRowIndexToModel(k)));
      }

      DevicesTable.tableModel.fireTableDataChanged();

      final Iterator<Integer> iterator = arraylist.iterator();
      while (iterator.hasNext()) {
         final int l = ((Integer)iterator.next()).intValue();

         // A saved row that no longer exists in the model throws here and is skipped, so a removed
         // device drops out of the selection.
         try {
            final int i1 = listener.table.convertRowIndexToView(l);
            listener.table.getSelectionModel().addSelectionInterval(i1, i1);
         }
         catch (Exception e) {
         }
      }
   }

   private DeviceTableListener listener;
}
