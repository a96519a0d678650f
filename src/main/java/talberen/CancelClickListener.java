/*
 * Closes the iOS deploy dialog when Cancel is pressed, leaving its cancelled flag as it was set.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelClickListener implements ActionListener
{
	private IosDeployDialog dialog;
	
	CancelClickListener(IosDeployDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.dispose();
	}
}
