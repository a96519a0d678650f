package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextSceneListener implements ActionListener
{
	private FeatureChooserDialog dialog;
	NextSceneListener( FeatureChooserDialog dialog )
	{
		this.dialog = dialog;
	}
	/**
	 * There is no bound check here, because refreshState disables Next at index 9.
	 */
	public final void actionPerformed( ActionEvent e )
	{
		dialog.agentIndex += 1;
		dialog.refreshState();
	}
}
