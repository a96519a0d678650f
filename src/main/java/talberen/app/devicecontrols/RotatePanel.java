/*
 * Holds the two rotate buttons so that enabling or disabling the panel applies to both of them,
 * including whichever button is not currently added to it.
 */
package talberen.app.devicecontrols;

import talberen.app.main.widgets.DeviceButton;

import java.awt.LayoutManager;

import javax.swing.JPanel;

final class RotatePanel extends JPanel {
	
	private DeviceButton landscapeButton;
	private DeviceButton portraitButton;
	
	RotatePanel(LayoutManager u, DeviceButton land, DeviceButton port) {
		super(u);
		landscapeButton = land;
		portraitButton = port;
	}
	
	public final void setEnabled(boolean newFlag) {
		super.setEnabled(newFlag);
		landscapeButton.setEnabled(newFlag);
		portraitButton.setEnabled(newFlag);
	}

}
