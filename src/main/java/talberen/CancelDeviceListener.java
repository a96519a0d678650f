/*
 * Cancel button handler for the Windows Phone device dialog: sets cancelled so the caller sees a
 * cancel, then disposes the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDeviceListener implements ActionListener
{
	private AddWindowsPhoneDeviceDialog owner;
	
	CancelDeviceListener(AddWindowsPhoneDeviceDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.cancelled = true;
		owner.dispose();
	}
}
