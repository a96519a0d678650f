package talberen.actions;

/**
 * Selects the table's last model row, where the newly added device is expected. The worker
 * argument is not kept.
 */
final class SelectLastRowRunnable implements Runnable {
        SelectLastRowRunnable(final IosDeviceSearchWorker worker) {
        }

        @Override
        public final void run() {
            if (DeviceActions.table != null) {
                // The model index is converted to a view index because a sorted or filtered table
                // shows rows in a different order.
                final int convertRowIndexToView = DeviceActions.table.convertRowIndexToView(DeviceActions.tableModel.getRowCount() - 1);
                DeviceActions.table.getSelectionModel().setSelectionInterval(convertRowIndexToView, convertRowIndexToView);
            }
        }
    }
