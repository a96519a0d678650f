package talberen;

import com.experitest.device.Device2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.lang3.tuple.MutableTriple;

/**
 * Listens to clicks inside the OK button of the {@link DevicePropertiesDialog}, and sets the
 * appropriate fields inside the model class before closing.
 */
final class OkListener implements ActionListener {

	private DevicePropertiesDialog dialog = null;


	OkListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		// Stores the typed name as the middle of the selected entry; OK is enabled only while a
		// device is selected.
		MutableTriple<String, String, Device2> deviceEntry = dialog.deviceEntries.get(dialog.deviceCombo.getSelectedIndex());
		deviceEntry.setMiddle(dialog.nameField.getText());
		// false tells the caller to read the chosen name from deviceEntries.
		dialog.cancelled = false;
		dialog.dispose();
	}

}
