/*
 * Confirms the feature choice. The flags are set and the defaults saved before dispose, because
 * disposing fires windowClosed, which reads confirmed.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContinueListener
	implements ActionListener
{
	private FeatureChooserDialog dialog;
	ContinueListener( FeatureChooserDialog dialog )
	{
		this.dialog = dialog;
	}
	public final void actionPerformed( ActionEvent e )
	{
		dialog.cancelled = false;
		dialog.confirmed = true;
		FeatureChooserDialog.saveDefaults();
		dialog.dispose();
	}
}
