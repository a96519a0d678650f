/*
 * Opens the frame's popup menu just below the more button.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowPopupAction implements ActionListener {
	private DeviceScreenFrame panel;

	ShowPopupAction(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		int x = panel.moreButton.getLocationOnScreen().x;
		int y = panel.moreButton.getLocationOnScreen().y
				+ panel.moreButton.getHeight();
		panel.popupMenu.show(panel.moreButton, x, y);
		// Places the menu at the screen point directly under the button's bottom-left corner.
		panel.popupMenu.setLocation(x, y);
	}
}
