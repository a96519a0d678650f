/*
 * Reboots the device at the table's selected row, converting the view index to a model index first
 * so that sorting does not change which device is picked.
 */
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
		int index = action.table.getSelectedRow();
		
		if(index >= 0)
		{
			Device2 device = null;
			try 
			{
				index = action.table.convertRowIndexToModel(index);
				device = DeviceManager.getInstance().getDevice(index);
				// Reboot timeout of 120000 ms, that is two minutes.
				device.reboot(120000L);
			} 
			catch (Exception e)
			{
				ErrorLogger.getInstance().logException(e);
				// If the lookup itself failed, the error message names the model index instead of
				// the device.
				String name = device != null ? device.getDevice().toString() : String.valueOf(index);
				MessageDialogs.showError(UiUtils.getString("reboot.Device.Dialog.message", name),
					UiUtils.getString("reboot.Device.Dialog.title"));
			}
		}
	}
}
