/*
 * Switches the frame between scroll mode and fitted mode when the scale toggle changes, and
 * shrinks the screen panel when the frame is too large for fitted mode.
 */
package talberen.panels;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ScaleListener implements ItemListener {

	private DeviceScreenFrame panel;

	ScaleListener(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void itemStateChanged(ItemEvent e) {
		// State 1 is SELECTED, so a selected toggle turns scroll mode on.
		panel.scroll = (1 == e.getStateChange());
		panel.updateScrollMode();
		if (!panel.scroll) {
			// Limit the frame to 80% of the screen size
			Dimension screenSize = Toolkit.getDefaultToolkit()
					.getScreenSize();
			// x is the smaller ratio fitting the device into 80% of the screen: a 1920x1080 screen
			// and a 1080x1920 device give min(1.42, 0.45) = 0.45, about 486x864.
			double x = Math
					.min((((double) screenSize.width) * 0.8 / panel.screenPanel.deviceSize.width),
							(((double) screenSize.height) * 0.8 / panel.screenPanel.deviceSize.height));
			Dimension dim_maxsize = new Dimension(
					(int) (panel.screenPanel.deviceSize.getWidth() * x),
					(int) (panel.screenPanel.deviceSize.getHeight() * x));

			// Shrinks only when the frame exceeds that bound; a smaller frame is left as it is.
			if ((panel.getSize().width > dim_maxsize.width)
					|| (panel.getSize().height > dim_maxsize.height)) {
				panel.screenPanel.setPreferredSize(dim_maxsize);
				panel.pack();
			}
		}
		panel.validate();
		panel.repaint();
	}
}
