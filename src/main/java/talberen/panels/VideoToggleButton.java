/*
 * A toggle button whose tooltip offers to start recording while the frame is not recording, and to
 * stop it while it is.
 */
package talberen.panels;

import talberen.UiUtils;

import javax.swing.JToggleButton;

final class VideoToggleButton extends JToggleButton {

	private DeviceScreenFrame panel;

	VideoToggleButton(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	@Override
	public final String getToolTipText() {
		if (!panel.videoRecording) {
			return UiUtils.getString("videobutton.start.text");
		}

		return UiUtils.getString("videobutton.stop.text");
	}
}
