/*
 * Forwards a button action to FeatureChooserDialog.updateFeatureCheckBox with the dialog given at
 * construction, its BlackBerry check box and FeatureFlag.BLACKBERRY.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlackBerryDeviceListener implements ActionListener {
	private FeatureChooserDialog dialog;

	BlackBerryDeviceListener(FeatureChooserDialog fcd) {
		this.dialog = fcd;
	}

	public final void actionPerformed(ActionEvent e) {
		FeatureChooserDialog.updateFeatureCheckBox(this.dialog,
				this.dialog.blackberryCheckBox, FeatureFlag.BLACKBERRY);
	}
}
