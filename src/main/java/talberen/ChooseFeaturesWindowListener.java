/*
 * Reacts after the feature dialog is closed. If the choice was not confirmed, it logs that, closes
 * both license managers and exits with status 1. After Continue it only hides the dialog's owner
 * frame.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.experitest.License.LicenseManager2;
import com.experitest.License.LicenseManager3;

final class ChooseFeaturesWindowListener
	extends WindowAdapter
{
	private FeatureChooserDialog dialog;
	ChooseFeaturesWindowListener( FeatureChooserDialog dialog )
	{
		this.dialog = dialog;
	}
	public final void windowClosed( WindowEvent e )
	{
		if ( !dialog.confirmed )
		{
			FeatureChooserDialog.log.info( "User did not choose any feature." );
			// LicenseManager3 is closed before LicenseManager2 logs out, and both happen before
			// the process ends.
			LicenseManager3.getInstance().close();
			LicenseManager2.getInstance().logout();
			System.exit( 1 );
		}
		else
		{
			dialog.getOwner().setVisible( false );
		}
	}
}
