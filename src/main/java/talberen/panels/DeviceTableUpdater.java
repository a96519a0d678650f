package talberen.panels;

/**
 * Redraws the device table once DeviceRefreshThread's name lookups are over.
 */
final class DeviceTableUpdater implements Runnable
{
	private DeviceRefreshThread owner;

	DeviceTableUpdater(DeviceRefreshThread owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		if (this.owner.tableModel != null)
			this.owner.tableModel.fireTableDataChanged();
	}
}
