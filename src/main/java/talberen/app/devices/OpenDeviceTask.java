/*
 * Hands the list of panel/device pairs to OpenDevicesCommand so a progress dialog can run it. Any
 * exception is logged through the panel's logger instead of being thrown.
 */
package talberen.app.devices;

import java.util.List;

import talberen.app.dialogs.Executable;
import talberen.app.dialogs.OpenDevicesCommand;

/**
 * Command that opens a device
 * 
 */
final class OpenDeviceTask implements Executable {
	private List devices;
	private DevicePanel panel;

	OpenDeviceTask(DevicePanel devicePanel,
			@SuppressWarnings("rawtypes") List params) {
		panel = devicePanel;
		devices = params;
	}

	@Override
	public final void execute() {
		try {
			new OpenDevicesCommand(this.devices).execute();
		} catch (Exception e) {
			panel.log.error("Cannot open device", e);
		}
	}
}
