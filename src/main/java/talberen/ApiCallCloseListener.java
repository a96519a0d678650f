/*
 * Closes the element API call dialog: the bound button disposes the dialog, which releases its
 * window and returns nothing to the caller.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApiCallCloseListener implements ActionListener 
{
	private ElementUiApiCallDialog dialog;
	
	ApiCallCloseListener(ElementUiApiCallDialog dialog) 
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e)
    {
		dialog.dispose();
    }
}
