package talberen.app.devices;

import com.experitest.device.Device2;

import talberen.app.dialogs.Executable;
import talberen.app.devicecontrols.ComponentFactory;

import javax.swing.ImageIcon;

/**
 * Worker that adds a device
 * 
 */
final class AddDeviceTask implements Executable {
	final Device2 device;
	private DevicePanel panel;

	/**
	 * Builds a new worker
	 * 
	 * @param deviceState
	 *            The device panel that receives the newly added tab
	 * @param device
	 *            The device to add
	 */
	AddDeviceTask(DevicePanel deviceState, Device2 device) {
		this.panel = deviceState;
		this.device = device;
	}

	@Override
	public final void execute() {
		try {
			// A device that already has a tab is not added again; its existing tab is highlighted.
			// The remove command holds this task and takes its device from it.
			DeviceTab tab = panel.findTab(device);
			if (tab == null) {
				talberen.app.devicepanel.DevicePanel currState = new talberen.app.devicepanel.DevicePanel(
						panel);
				tab = panel.addDevice(
						device,
						ComponentFactory.scaleIcon(
								new ImageIcon(ComponentFactory
										.loadImage("/talberen/resources/green_circle.png")),
										6, 6), currState, new RemoveDeviceTask(this));

			}
			if (tab != null) {
				panel.highlightTab(tab.view);
			}
		} catch (Exception ex) {
			panel.log.error("Cannot add tab", ex);
		}
	}
}
