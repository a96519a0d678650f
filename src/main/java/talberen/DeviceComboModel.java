/*
 * Combo box model that lists only the connected devices of DeviceManager, rebuilt on every size or
 * element query rather than stored. It registers itself as a device listener when built, and every
 * add, remove or state change goes through updateSelection. That method moves the selection off a
 * device that disconnected, selects a newly connected device when nothing is selected, and then
 * tells views the contents changed.
 */
package talberen;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

import com.experitest.device.Device2;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;

public final class DeviceComboModel extends DefaultComboBoxModel implements DeviceListener {
	
	public DeviceComboModel(AppManagerDialog dialog) {
		DeviceManager.getInstance().addListener(this);
	}

	/**
	 * The index counts connected devices only, in device-manager order; an index past the end
	 * gives null, as index 0 does when no device is connected.
	 */
	private static Device2 getConnectedDevice(int index) {
		DeviceManager manager = DeviceManager.getInstance();
		ArrayList connectedDevices = new ArrayList();
		Iterator iterator = manager.devices.iterator();
		while (iterator.hasNext()) {
			Device2 device = (Device2) iterator.next();
			if (device.isConnected()) {
				connectedDevices.add(device);
			}
		}
		if (index < connectedDevices.size()) {
			return (Device2) connectedDevices.get(index);
		}
		return null;
	}

	@Override
	public final int getSize() {
		DeviceManager manager = DeviceManager.getInstance();
		ArrayList connectedDevices = new ArrayList();
		Iterator iterator = manager.devices.iterator();
		while (iterator.hasNext()) {
			Device2 device = (Device2) iterator.next();
			if (device.isConnected()) {
				connectedDevices.add(device);
			}
		}
		return connectedDevices.size();
	}

	public final void onDeviceStateChanged(Device2 device, DeviceStatus event) {
		updateSelection(device);
	}

	private void updateSelection(Device2 device) {
		// The selection is compared by identity; a disconnected selected device is replaced by the
		// first connected device, or by null when none is left.
		if ((!device.isConnected()) && (getSelectedItem() == device)) {
			setSelectedItem(getConnectedDevice(0));
		} else if ((getSelectedItem() == null) && (device.isConnected())) {
			setSelectedItem(device);
		}
		try {
			// With no connected devices the range passed is 0 to -1.
			fireContentsChanged(this, 0, getSize() - 1);
		} catch (Exception localException) {
			// A failed refresh is only logged; the selection change already made stands.
			AppManagerDialog.log.warn("Device combo UI failed to refresh");
		}
	}

	public final void refresh() {
		fireContentsChanged(null, 0, getSize() - 1);
	}

	public final void onDeviceAdded(Device2 device) {
		updateSelection(device);
	}

	public final void onDeviceRemoved(Device2 device) {
		updateSelection(device);
	}

	@Override
	public final Object getElementAt(int index) {
		return getConnectedDevice(index);
	}
}
