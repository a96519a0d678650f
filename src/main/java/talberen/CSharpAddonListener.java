/*
 * Forwards a button action to FeatureChooserDialog.updateFeatureCheckBox with the dialog given at
 * construction, its C# add-on check box and FeatureFlag.C_SHARP_ADDON.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CSharpAddonListener implements ActionListener {
	private FeatureChooserDialog dialog;

	CSharpAddonListener(FeatureChooserDialog fcd) {
		this.dialog = fcd;
	}

	public final void actionPerformed(ActionEvent e) {
		FeatureChooserDialog.updateFeatureCheckBox(this.dialog,
				this.dialog.csharpAddonCheckBox, FeatureFlag.C_SHARP_ADDON);
	}
}
