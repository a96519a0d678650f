package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IPhoneDeviceListener implements ActionListener {
	private FeatureChooserDialog fcdRef2;

	IPhoneDeviceListener(FeatureChooserDialog fcd) {
		this.fcdRef2 = fcd;
	}

	public final void actionPerformed(ActionEvent e) {
		// Hands the dialog, its iPhone checkbox and the IPHONE flag to the shared handler.
		FeatureChooserDialog.updateFeatureCheckBox(this.fcdRef2,
				this.fcdRef2.iphoneCheckBox, FeatureFlag.IPHONE);
	}
}
