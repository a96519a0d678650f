/*
 * Selects the last model row of AddDeviceAction's table on the event thread, and skips the work
 * while the table is null.
 */
package talberen.actions;

final class SelectLastRowRunnable implements Runnable {
        SelectLastRowRunnable(final IosDeviceSearchWorker worker) {
        }

        @Override
        public final void run() {
            if (AddDeviceAction.table != null) {
                // The model index is converted to the view index first, so under sorting the
                // selected view row can differ from the model row.
                final int convertRowIndexToView = AddDeviceAction.table.convertRowIndexToView(AddDeviceAction.tableModel.getRowCount() - 1);
                AddDeviceAction.table.getSelectionModel().setSelectionInterval(convertRowIndexToView, convertRowIndexToView);
            }
        }
    }
