/*
 * OK handler for the Windows Phone device dialog: clears cancelled before disposing, so the caller
 * can tell confirmation from cancel or window close.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkDeviceListener implements ActionListener
{
	private AddWindowsPhoneDeviceDialog owner;
	
	OkDeviceListener(AddWindowsPhoneDeviceDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0)
	{
		owner.cancelled = false;
		owner.dispose();
	}
}
