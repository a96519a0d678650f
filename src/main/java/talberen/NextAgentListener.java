/*
 * Moves the feature dialog to the next agent and reloads its boxes. refreshState disables this
 * button once the index reaches 9.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextAgentListener implements ActionListener
{
	private FeatureChooserDialog dialog;
	NextAgentListener( FeatureChooserDialog dialog )
	{
		this.dialog = dialog;
	}
	public final void actionPerformed( ActionEvent e )
	{
		dialog.agentIndex += 1;
		dialog.refreshState();
	}
}
