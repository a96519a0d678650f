/*
 * Forwards a button action to FeatureChooserDialog.updateFeatureCheckBox with the dialog given at
 * construction, its iPhone check box and FeatureFlag.IPHONE.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IPhoneDeviceListener implements ActionListener {
	private FeatureChooserDialog dialog;

	IPhoneDeviceListener(FeatureChooserDialog fcd) {
		this.dialog = fcd;
	}

	public final void actionPerformed(ActionEvent e) {
		FeatureChooserDialog.updateFeatureCheckBox(this.dialog,
				this.dialog.iphoneCheckBox, FeatureFlag.IPHONE);
	}
}
