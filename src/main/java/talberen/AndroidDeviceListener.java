/*
 * Forwards an action to FeatureChooserDialog.updateFeatureCheckBox, passing the dialog given at
 * construction, its Android check box and FeatureFlag.ANDROID.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AndroidDeviceListener implements ActionListener {
	private FeatureChooserDialog dialog;

	AndroidDeviceListener(FeatureChooserDialog fcd) {
		this.dialog = fcd;
	}

	public final void actionPerformed(ActionEvent e) {
		FeatureChooserDialog.updateFeatureCheckBox(
				this.dialog, this.dialog.androidCheckBox,
				FeatureFlag.ANDROID);
	}
}
