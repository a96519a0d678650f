/*
 * Shows the modal user information dialog on a new, never shown frame; closing its window ends the
 * application.
 */
package talberen;

import javax.swing.JFrame;

final class LicenseDialogRunner implements Runnable
{
	public final void run()
	{
		UserInformationDialog dialog = new UserInformationDialog(new JFrame(), true);
		dialog.addWindowListener(new LicenseExitOnCloseListener(this));
		dialog.setVisible(true);
	}
}
