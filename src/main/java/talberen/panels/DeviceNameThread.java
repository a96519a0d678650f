package talberen.panels;

import com.experitest.device.DeviceManager;

/**
 * Looks up whether the device manager knows a cloud device of the given name, on its own thread so
 * that DeviceRefreshThread can bound the wait.
 */
final class DeviceNameThread extends Thread
{
	private String deviceName;

	DeviceNameThread(DeviceRefreshThread owner, String deviceName)
	{
		super("Device name lookup " + deviceName);
		this.deviceName = deviceName;
	}

	@Override
	public final void run()
	{
		try {
			DeviceManager dm = DeviceManager.getInstance();
			boolean known = dm.findDevice(dm.toDeviceKey(this.deviceName)) != null;
			RemoteDevicePanel._log.debug("Cloud device " + this.deviceName + " known locally: " + known);
		} catch (Exception e) {
			RemoteDevicePanel._log.debug("Cannot look up device " + this.deviceName, e);
		}
	}
}
