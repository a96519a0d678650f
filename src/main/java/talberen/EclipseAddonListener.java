/*
 * Forwards a button action to FeatureChooserDialog.updateFeatureCheckBox with the dialog given at
 * construction, its Eclipse add-on check box and FeatureFlag.ECLIPSE_ADDON.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EclipseAddonListener implements ActionListener {
	private FeatureChooserDialog dialog;

	EclipseAddonListener(FeatureChooserDialog fcd) {
		this.dialog = fcd;
	}

	public final void actionPerformed(ActionEvent e) {
		FeatureChooserDialog.updateFeatureCheckBox(this.dialog,
				this.dialog.eclipseAddonCheckBox, FeatureFlag.ECLIPSE_ADDON);
	}
}
