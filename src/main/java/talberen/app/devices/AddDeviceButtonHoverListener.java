package talberen.app.devices;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Listener for tab hover events (i.e. when mouse enters/exits the tab area)
 * 
 */
public final class AddDeviceButtonHoverListener extends MouseAdapter {
	private JComponent component;

	/**
	 * Creates a new hover listener
	 * 
	 * @param deviceState
	 *            Not used
	 * @param component
	 *            The component to act on
	 */
	public AddDeviceButtonHoverListener(DevicePanel deviceState, JComponent component) {
		// The panel argument is ignored; only the component is kept.
		this.component = component;
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		component.setBackground(Color.WHITE);
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		// Exit sets a fixed light grey, not the background the component had before.
		component.setBackground(new Color(239, 239, 242));
	}
}
