/*
 * A toggle button whose tooltip follows the device's always-on-top flag: it offers to cancel the
 * flag when it is set and to enable it otherwise.
 */
package talberen.panels;

import talberen.UiUtils;

import javax.swing.JToggleButton;

final class AlwaysOnTopButton extends JToggleButton {
	private DeviceScreenFrame panel;

	AlwaysOnTopButton(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	@Override
	public final String getToolTipText() {
		if (panel.device.isAlwaysOnTop()) {
			return UiUtils.getString("cancelAlwaysOnTop.Action.text");
		}

		return UiUtils.getString("alwaysOnTop.Action.text");
	}
}
