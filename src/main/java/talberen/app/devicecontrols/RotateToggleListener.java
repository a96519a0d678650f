/*
 * Swaps the visible rotate button on each click while the panel is enabled. When the device
 * reports portrait, the landscape button replaces the portrait one; otherwise the portrait button
 * replaces the landscape one.
 */
package talberen.app.devicecontrols;

import com.experitest.device.Device2;

import talberen.app.main.widgets.DeviceButton;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

final class RotateToggleListener extends MouseAdapter {

	private JPanel panel;
	private Device2 device;
	private DeviceButton landscapeButton;
	private DeviceButton portraitButton;
	
	RotateToggleListener(JPanel p, Device2 d, DeviceButton land, DeviceButton port) {
		panel = p;
		device = d;
		landscapeButton = land;
		portraitButton = port;
	}
	
	public final void mouseClicked(MouseEvent e) {
		if (panel.isEnabled()) {
			boolean isPortraid;
			if (device.isPortrait()){
				isPortraid = false;
			} else {
				isPortraid = true;
			}
			// Adding at CENTER matches the position that createRotateButton's unconstrained add
			// uses in a BorderLayout, and revalidate makes the layout pick up the swap.
			panel.remove(isPortraid ? landscapeButton : portraitButton);
			panel.add(isPortraid ? portraitButton : landscapeButton, BorderLayout.CENTER); 
			panel.revalidate();
		}
	}

}
