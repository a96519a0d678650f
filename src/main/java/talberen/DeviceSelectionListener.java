package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to selections inside the device combo inside the {@link DevicePropertiesDialog}
 * and refreshes the device info and the OK button state for the device selected.
 */
final class DeviceSelectionListener implements ActionListener {

	private DevicePropertiesDialog dialog = null;


	DeviceSelectionListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}


	/**
	 * The refresh runs first because it may replace the name text that the OK check then reads.
	 */
	public final void actionPerformed(ActionEvent e) {
		// Refresh the device info
		dialog.refreshDeviceInfo();

		// Update the OK button for the current name
		dialog.updateOkState(dialog.nameField.getText());
	}

}
