package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to clicks inside the cancel button of the {@link DevicePropertiesDialog}, and notifies
 * the dialog that it has been cancelled.
 */
final class DevicePropertiesCancelListener implements ActionListener {
	private DevicePropertiesDialog dialog = null;


	DevicePropertiesCancelListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		// Set before dispose() so code reading it after the modal dialog returns sees the cancel.
		dialog.cancelled = true;
		dialog.dispose();
	}

}
