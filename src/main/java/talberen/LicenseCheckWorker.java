/*
 * Logs in to one feature's key off the event thread after its box is checked. An existing
 * reporter's key is logged out and then logged in again. Otherwise a new reporter is created and
 * put into the agent's map before the login. On failure the error label names the feature, the
 * feature is removed from the map, and the box is unchecked later on the event thread.
 */
package talberen;

import Aladdin.Hasp;

import com.experitest.License.ErrorReporter;
import com.experitest.License.LicenseManager2;

import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

final class LicenseCheckWorker extends SwingWorker
{
	private ErrorReporter license;
	private FeatureFlag feature;
	private HashMap<FeatureFlag,ErrorReporter> licenses;
	/**
	 * Package-visible so UncheckRunnable can clear this box.
	 */
	final JCheckBox checkBox;
	private FeatureChooserDialog dialog;
	LicenseCheckWorker( final FeatureChooserDialog dialog,
						final ErrorReporter license,
						final FeatureFlag feature,
						final HashMap<FeatureFlag,ErrorReporter> licenses,
						final JCheckBox checkBox )
	{
		this.dialog = dialog;
		this.license = license;
		this.feature = feature;
		this.licenses = licenses;
		this.checkBox = checkBox;
	}
	@Override
	public final Object doInBackground()
	{
		Hasp hasp = null;
		if ( license != null )
		{
			license.hasp.logout();
			hasp = license.hasp;
		}
		else
		{
			ErrorReporter newLicense = new ErrorReporter( feature, new Hasp( feature.code ) );
			licenses.put( feature, newLicense );
			hasp = newLicense.hasp;
		}
		if ( !LicenseManager2.getInstance().login( hasp ) )
		{
			dialog.errorLabel.setText( UiUtils.getString( "chooseFeatures.ErrorLabel.text", feature ) );
			licenses.remove( feature );
			// setSelected fires no ActionEvent, so unchecking the box does not rerun the feature
			// listener. The map entry was already removed just above.
			SwingUtilities.invokeLater( new UncheckRunnable( this ) );
		}
		return null;
	}
	@Override
	public final void done()
	{
	}
}
