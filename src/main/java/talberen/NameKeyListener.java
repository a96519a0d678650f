package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listens to key presses within the name field of the device properties dialog,
 * and updates the Ok button's state appropriately.
 */
final class NameKeyListener extends KeyAdapter {

	private DevicePropertiesDialog dialog = null;


	NameKeyListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}


	/**
	 * Re-validates on every key release, so typing, deleting and keyboard paste all update the OK
	 * button.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		String name = dialog.nameField.getText();
		dialog.updateOkState(name);
	}

}
