/*
 * Closes its DevicesDialog by disposing it when the bound control fires an action.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DevicesDialogCloseListener
	implements ActionListener
{
	private DevicesDialog dialog;
	DevicesDialogCloseListener( DevicesDialog dialog )
	{
		this.dialog = dialog;
	}
	public final void actionPerformed( ActionEvent e )
	{
		dialog.dispose();
	}
}
