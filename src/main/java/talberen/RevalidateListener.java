/*
 * Forwards each action to the static LicenseInfoDialog.revalidate for the dialog it was built
 * with.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RevalidateListener implements ActionListener
{
	private LicenseInfoDialog dialog;

	RevalidateListener(LicenseInfoDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		LicenseInfoDialog.revalidate(dialog);
	}
}
