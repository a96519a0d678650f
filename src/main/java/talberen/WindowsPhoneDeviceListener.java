/*
 * Forwards a button action to FeatureChooserDialog.updateFeatureCheckBox with the dialog given at
 * construction, its Windows Phone check box and FeatureFlag.WINDOWS_PHONE.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WindowsPhoneDeviceListener implements ActionListener {
	private FeatureChooserDialog dialog;

	WindowsPhoneDeviceListener(FeatureChooserDialog fcd) {
		this.dialog = fcd;
	}

	public final void actionPerformed(ActionEvent e) {
		FeatureChooserDialog.updateFeatureCheckBox(this.dialog,
				this.dialog.windowsPhoneCheckBox, FeatureFlag.WINDOWS_PHONE);
	}
}
