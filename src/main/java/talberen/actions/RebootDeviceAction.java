/*
 * Singleton action that reboots the device selected in its table on a new thread. It acts only
 * when a row is selected and that index is below DeviceManager's device count, and it starts
 * disabled.
 */
package talberen.actions;

import com.experitest.device.DeviceManager;

import talberen.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public final class RebootDeviceAction extends ActionBase
{
	private static RebootDeviceAction instance = new RebootDeviceAction();

	
	public static RebootDeviceAction getInstance() 
	{
		return instance;
	}
	
	
	/**
	 * Must be set before the action is performed; RebootDeviceTask reads it as well.
	 */
	JTable table;
	
	
	private RebootDeviceAction()
	{
		super(UiUtils.getString("reboot.Device.Action.text"), "RebootDeviceAction");
		
		putValue(SHORT_DESCRIPTION, text);
		setEnabled(false);
	}
	
	
	@Override
	public final void performAction(ActionEvent e) 
	{
		int index = table.getSelectedRow();
		
		if(index != -1 && index < DeviceManager.getInstance().devices.size())
		{
			Thread observer = new Thread(new RebootDeviceTask(this));
			observer.start();
		}
	}
}
