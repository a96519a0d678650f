/*
 * Selects the table row showing the model's last entry, mapped through convertRowIndexToView so
 * that sorting is respected; it does nothing without a table.
 */
package talberen.actions;

final class SelectLastRowTask implements Runnable
{
	SelectLastRowTask(DeviceSearchWorker worker)
	{
		
	}
	
	
	@Override
	public final void run()
	{
		if (AddDeviceAction.table != null)
		{
			int row = AddDeviceAction.table.convertRowIndexToView(AddDeviceAction.tableModel.getRowCount() - 1);
			AddDeviceAction.table.getSelectionModel().setSelectionInterval(row, row);
		}
	}
}
