/*
 * Popup menu for AddDeviceAction that, whenever it is hidden, resets the owner's button background
 * to null and turns off its content-area fill.
 */
package talberen.actions;

import javax.swing.JPopupMenu;

final class AddDevicePopupMenu extends JPopupMenu
{
	private AddDeviceAction owner;
	
	
	AddDevicePopupMenu(AddDeviceAction owner)
	{
		super();
		this.owner = owner;
	}

	
	@Override
	public final void setVisible(boolean visible)
	{
		super.setVisible(visible);
		if(!visible)
		{
			owner.button.setBackground(null);
			owner.button.setContentAreaFilled(false);		
		}
	}
}
