/*
 * Handles the asian OCR box in the feature dialog for the current agent. When the box is checked,
 * a LicenseCheckWorker logs in to the feature's key off the event thread. When it is unchecked,
 * the feature leaves the agent's license map and any open key session is logged out. The defaults
 * are saved in both cases.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JCheckBox;

import com.experitest.License.ErrorReporter;
import com.experitest.License.LicenseManager2;

final class AsianOcrListener
	implements ActionListener
{
	private FeatureChooserDialog dialog;
	AsianOcrListener( FeatureChooserDialog dialog )
	{
		this.dialog = dialog;
	}
	public final void actionPerformed( ActionEvent e )
	{
		JCheckBox source = dialog.asianOcrCheckBox;
		FeatureFlag feature = FeatureFlag.ASIAN;
		boolean isSelected = source.isSelected();
		dialog.errorLabel.setText( " " );
		HashMap<FeatureFlag,ErrorReporter> licenses = LicenseManager2.getInstance().getLicenses( dialog.agentIndex );
		ErrorReporter reporter = (ErrorReporter) licenses.get( feature );
		if ( isSelected )
		{
			// The worker gets the agent's own map, so a failed login removes the entry there and
			// not in a copy.
			LicenseCheckWorker worker = new LicenseCheckWorker( dialog, reporter, feature, licenses, source );
			worker.execute();
		}
		else
		{
			licenses.remove( feature );
			if ( reporter != null )
			{
				reporter.hasp.logout();
			}
		}
		// This runs as soon as the worker is started, so the saved defaults do not wait for the
		// background login result.
		FeatureChooserDialog.saveDefaults();
	}
}
