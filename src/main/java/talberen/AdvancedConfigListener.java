package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to clicks inside the 'advanced configuration' button of the {@link DevicePropertiesDialog},
 * and opens the appropriate {@link AdvancedConnectivityDialog} whose options correspond to the user's
 * current selection inside the Device combox of the {@link DevicePropertiesDialog}.
 */
final class AdvancedConfigListener implements ActionListener {

	private DevicePropertiesDialog dialog = null;


	AdvancedConfigListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		// Get the selection
		int selectedIndex = dialog.deviceCombo.getSelectedIndex();
		// Nothing opens while no device is selected.
		if (selectedIndex < 0)
			return;
		Device2 dev = dialog.deviceEntries.get(selectedIndex).getRight();
		// Only Android devices open the dialog; other selections are ignored without notice.
		if (dev instanceof AndroidDevice) {
			AdvancedConnectivityDialog dlg = new AdvancedConnectivityDialog(dialog, dev);
			dlg.setVisible(true);
		}
	}

}
