/*
 * Tests the cloud server settings from the properties dialog without closing it. A fresh
 * CloudServerInfo goes through saveSettings, a progress dialog is queued for display, and a
 * ConnectionTestWorker reports both success and failure.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class TestConnectionListener implements ActionListener {
	private CloudServerPropertiesDialog cspCD;

	private CloudServerPropertiesDialog owner;

	TestConnectionListener(CloudServerPropertiesDialog cspCD,
			CloudServerPropertiesDialog owner) {
		this.cspCD = cspCD;
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent evt) {
		CloudServerInfo settings = new CloudServerInfo();
		this.cspCD.saveSettings(settings);

		ProgressDialog pd = new ProgressDialog(SwingUtilities
				.windowForComponent(this.owner), true);
		pd.setTitle(UiUtils
				.getString("cloudServerProperties.ProgressDialog.title")); //$NON-NLS-1$
		pd.setIndeterminate(true);

		SwingUtilities.invokeLater(new ShowTestProgressTask(this, pd));
		// Flags in order: success shown, failure shown, properties dialog kept open.
		new ConnectionTestWorker(this.cspCD, settings, pd, true,
				true, false).execute();
	}
}
