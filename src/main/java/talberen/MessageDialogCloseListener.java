/*
 * The OK button handler: it disposes its MessageDialog and saves nothing.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MessageDialogCloseListener
	implements ActionListener
{
	private MessageDialog dialog;
	MessageDialogCloseListener( MessageDialog dialog )
	{
		this.dialog = dialog;
	}
	public final void actionPerformed( ActionEvent e )
	{
		dialog.dispose();
	}
}
