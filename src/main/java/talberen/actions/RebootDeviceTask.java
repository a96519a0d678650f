package talberen.actions;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;

import talberen.ErrorLogger;
import talberen.MessageDialogs;
import talberen.UiUtils;

final class RebootDeviceTask implements Runnable 
{
	private RebootDeviceAction action;

	
	RebootDeviceTask(RebootDeviceAction action) 
	{
		this.action = action;
	}

	
	@Override
	public final void run()
	{
		// The selection is read again when the thread starts, so it may differ from the one seen
		// when the action fired.
		int index = action.table.getSelectedRow();
		
		if(index >= 0)
		{
			try 
			{
				// The view row is converted to a model row because the table may be sorted or
				// filtered.
				index = action.table.convertRowIndexToModel(index);
				Device2 device = DeviceManager.getInstance().getDevice(index);
				device.reboot(120000L);
			} 
			catch (Exception e)
			{
				ErrorLogger.getInstance().logException(e);
				Device2 device = DeviceManager.getInstance().getDevice(index);
				MessageDialogs.showError(UiUtils.getString("reboot.Device.Dialog.message", device.getDevice().toString()),
					UiUtils.getString("reboot.Device.Dialog.title"));
			}
		}
	}
}
