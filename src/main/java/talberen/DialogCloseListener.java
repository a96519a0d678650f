/*
 * Disposes the activation dialog when the bound button is pressed.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener 
{
	private ActivationDialog2 dialog;
	
	DialogCloseListener(ActivationDialog2 dialog) 
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e)
    {
		dialog.dispose();
    }
}
