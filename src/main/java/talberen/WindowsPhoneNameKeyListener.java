/*
 * After each key release in the name input, revalidates the name for OK and copies it into the
 * selected entry so nameCombo's list shows the edit.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class WindowsPhoneNameKeyListener implements KeyListener
{
	private AddWindowsPhoneDeviceDialog owner;
	
	WindowsPhoneNameKeyListener(AddWindowsPhoneDeviceDialog dialog)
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
		String name = owner.getNameInput().getText();
		owner.updateOkEnabled(owner.getNameInput().getText());
		
		int selectedIndex = owner.nameCombo.getSelectedIndex();
		
		if (selectedIndex >= 0)
		{
			owner.entries.get(selectedIndex).setMiddle(name);
			// refreshNames rebuilds the model and moves selection to the first item, so the old
			// index is selected again.
			owner.refreshNames();
			owner.nameCombo.setSelectedIndex(selectedIndex);
		}
	}
	
	@Override
	public final void keyPressed(KeyEvent arg0)
	{
	}
}
