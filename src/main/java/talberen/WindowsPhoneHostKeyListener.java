/*
 * After each key release in the host field, rechecks the current name so the OK button state is
 * refreshed; the host text itself is not validated here.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class WindowsPhoneHostKeyListener implements KeyListener
{
	private AddWindowsPhoneDeviceDialog owner;
	
	WindowsPhoneHostKeyListener(AddWindowsPhoneDeviceDialog dialog)
	{
		owner = dialog;
	}
	
	@Override
	public final void keyTyped(KeyEvent arg0)
	{
	}
	
	@Override
	public final void keyReleased(KeyEvent arg0)
	{
		owner.updateOkEnabled(owner.getNameInput().getText());
	}
	
	@Override
	public final void keyPressed(KeyEvent arg0)
	{
	}
}
