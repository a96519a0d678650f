/*
 * On each selection change in the device table, and only in manual mode, tells the application
 * table's model that its data changed so that table redraws.
 */
package talberen.panels;

import talberen.TalbeRenApp;
import talberen.app.ApplicationTable;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionSyncListener
implements ListSelectionListener {
   SelectionSyncListener(final DevicesTable devicestable) {
   }

   public final void valueChanged(final ListSelectionEvent listselectionevent) {
      if (TalbeRenApp.manualMode == true) {
         final ApplicationTable applicationtable = ApplicationTable.getInstance();
         applicationtable.model.fireTableDataChanged();
      }
   }
}
