/*
 * Passes window focus gains and losses on to the screen panel, when one exists, so it knows
 * whether the frame is focused.
 */
package talberen.panels;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

final class WindowFocusHandler implements WindowFocusListener {

	private DeviceScreenFrame panel;

	WindowFocusHandler(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void windowGainedFocus(WindowEvent e) {
		if (panel.screenPanel != null) {
			panel.screenPanel.setWindowFocused(true);
		}
	}

	public final void windowLostFocus(WindowEvent e) {
		if (panel.screenPanel != null) {
			panel.screenPanel.setWindowFocused(false);
		}
	}
}
