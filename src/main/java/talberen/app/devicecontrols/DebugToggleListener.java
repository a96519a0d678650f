/*
 * Keeps one device's debug button text, tooltip, icon and enabled state in line with debug session
 * events. Events are matched to the device by serial number, and refresh resets the button to its
 * idle start state.
 */
package talberen.app.devicecontrols;

import com.experitest.device.Device2;
import com.experitest.device.debug.session.DebugSessionListener;
import com.experitest.device.debug.session.DebugSessionManager;

import talberen.app.main.widgets.DeviceButton;

import javax.swing.ImageIcon;

final class DebugToggleListener implements DebugSessionListener {
	
	private DeviceButton button;
	private Device2 device;
	private ImageIcon stopIcon;
	private ImageIcon startIcon;
	
	DebugToggleListener(DeviceButton b, Device2 d, ImageIcon stop, ImageIcon start) {
		button = b;
		device = d;
		stopIcon = stop;
		startIcon = start;
	}
	
	private void setButtonState(String text, boolean enabled) {
		button.setText(text);
		button.setToolTipText(text);
		button.setEnabled(enabled);
	}
	
	/**
	 * Does nothing when either device is null. A serial match means this device is being debugged,
	 * so the button offers Stop. A session on another device shows a disabled Start.
	 */
	public final void onDebugStateChanged(Device2 debugging) {
		if (debugging != null && device != null) {
			String changedSerial = debugging.getInfo().getSerialNumber();
			String currentSerial = device.getInfo().getSerialNumber();
			// only the device being debugged may stop the session
			if (currentSerial.equals(changedSerial)) {
				setButtonState("Stop Debug", true);
				button.applyIconStyle(stopIcon);
			} else {
				setButtonState("Start Debug", false);
				button.applyIconStyle(startIcon);
			}
		}
	}

	/**
	 * Returns the button to the idle Start state, enabled only if the manager says this device can
	 * be debugged.
	 */
	public final void refresh() {
		boolean enabled = DebugSessionManager.canDebug(device);
		setButtonState("Start Debug", enabled);
		button.applyIconStyle(startIcon);
	}

}
