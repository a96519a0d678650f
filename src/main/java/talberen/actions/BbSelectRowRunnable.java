/*
 * Selects the last model row of AddDeviceAction's shared table when run on the event thread, and
 * does nothing while that table is null.
 */
package talberen.actions;

final class BbSelectRowRunnable implements Runnable {
        BbSelectRowRunnable(final BlackBerryDiscoveryAction action) {
        }

        @Override
        public final void run() {
            if (AddDeviceAction.table != null) {
                // The model index is mapped to its view index, so with 5 rows, model row 4 shown
                // third under sorting selects view row 2.
                final int convertRowIndexToView = AddDeviceAction.table.convertRowIndexToView(AddDeviceAction.tableModel.getRowCount() - 1);
                AddDeviceAction.table.getSelectionModel().setSelectionInterval(convertRowIndexToView, convertRowIndexToView);
            }
        }
    }
