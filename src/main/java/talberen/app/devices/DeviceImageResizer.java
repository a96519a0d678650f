/*
 * Listens for resizes of the device panel's content area and rescales the placeholder icon to 90%
 * of that area's height, keeping the icon's aspect ratio. The event argument is never read.
 */
package talberen.app.devices;

import talberen.app.devicecontrols.ComponentFactory;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Scales the placeholder image to the content panel's height
 * 
 */
final class DeviceImageResizer extends ComponentAdapter {
	private ImageIcon icon;
	private JLabel label;
	private DevicePanel panel;

	/**
	 * Builds a new resizer instance
	 * 
	 * @param icon
	 *            The image to scale
	 * @param label
	 *            The label showing the image
	 */
	DeviceImageResizer(DevicePanel deviceState, ImageIcon icon, JLabel label) {
		this.panel = deviceState;
		this.icon = icon;
		this.label = label;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		Dimension ideal = new Dimension(icon.getIconWidth(), icon.getIconHeight());
		Dimension container = this.panel.contentPanel.getSize();
		double scaleFactor = 0;
		// A wide icon multiplies its width/height ratio by the new height. For example, a 400x200
		// icon in a 500-high panel becomes 450 high and 900 wide.
		if (ideal.getWidth() > ideal.getHeight()) {
			scaleFactor = ideal.getWidth() / ideal.getHeight();
			double newHeight = container.getHeight() * .9;
			double newWidth = newHeight * scaleFactor;
			label.setIcon(ComponentFactory.scaleIcon(icon, (int) newWidth, (int) newHeight));
			label.setPreferredSize(new Dimension((int) newWidth, (int) newHeight));
		} else {
			// A square or tall icon divides by its height/width ratio instead. For example,
			// 200x400 in a 500-high panel gives 450 high and 225 wide. The guard below skips the
			// update while the panel has no height.
			scaleFactor = ideal.getHeight() / ideal.getWidth();
			double newHeight = container.getHeight() * .9;
			double newWidth = newHeight / scaleFactor;
			if (newHeight > 0 && newWidth > 0) {
				label.setIcon(ComponentFactory.scaleIcon(icon, (int) newWidth, (int) newHeight));
				label.setPreferredSize(new Dimension((int) newWidth, (int) newHeight));
			}
		}
		label.repaint();
		label.revalidate();
	}
}
