package talberen.actions;

/**
 * Selects the last model row, mapped to its view index. The action argument is not kept.
 */
final class WpSelectRowRunnable implements Runnable {
        WpSelectRowRunnable(final WindowsPhoneDiscoveryAction action) {
        }

        @Override
        public final void run() {
            if (DeviceActions.table != null) {
                final int convertRowIndexToView = DeviceActions.table.convertRowIndexToView(DeviceActions.tableModel.getRowCount() - 1);
                DeviceActions.table.getSelectionModel().setSelectionInterval(convertRowIndexToView, convertRowIndexToView);
            }
        }
    }
