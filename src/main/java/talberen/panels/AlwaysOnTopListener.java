/*
 * Copies the toggle's selection to the device's always-on-top flag and to its screen frame, and
 * does nothing when the flag already matches.
 */
package talberen.panels;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlwaysOnTopListener implements ItemListener {
	private DeviceScreenFrame panel;

	AlwaysOnTopListener(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void itemStateChanged(ItemEvent e) {
		// State change 1 is ItemEvent.SELECTED, so a selected toggle means always on top.
		boolean alwaysOnTop = (1 == e.getStateChange());
		if (panel.device.isAlwaysOnTop() == alwaysOnTop) {
			return; //no change
		}
		DeviceScreenFrame dsf = panel.device.getFrame();
		// Without a frame, the device flag is also left unchanged.
		if (dsf != null) {
			panel.device.setAlwaysOnTop(alwaysOnTop);
			dsf.setAlwaysOnTop(alwaysOnTop);
		}
	}
}
