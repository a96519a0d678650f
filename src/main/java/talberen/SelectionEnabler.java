/*
 * Enables the add-to-script button once any activity is selected; it only turns the button on, so
 * clearing the selection leaves it enabled.
 */
package talberen;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionEnabler implements ListSelectionListener
{
	private ActivitySelectionDialog owner;
	
	SelectionEnabler(ActivitySelectionDialog res)
	{
		owner = res;
	}
	
	public final void valueChanged(ListSelectionEvent e)
	{
		if (owner.activityList.getSelectedValue() != null)
			owner.addToScriptButton.setEnabled(true);
	}
}
