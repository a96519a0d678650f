/*
 * Closes an ActivitySelectionDialog as a confirmed choice, clearing cancelled before dispose so
 * the owner's flag reads as not cancelled.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmCloseListener implements ActionListener
{
	private ActivitySelectionDialog owner;
	
	ConfirmCloseListener(ActivitySelectionDialog asd)
	{
		owner = asd;
	}
	
	public final void actionPerformed(ActionEvent arg0)
	{
		owner.cancelled = false;
		owner.dispose();
	}
}
