/*
 * Starts a cloud server connection from the properties dialog. It passes a fresh CloudServerInfo
 * to the dialog's saveSettings, then hands it to a ConnectionTestWorker that stays silent on
 * success and closes the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ConnectCloudServerListener implements ActionListener {
	private CloudServerPropertiesDialog owner;

	private CloudServerPropertiesDialog dialog;

	ConnectCloudServerListener(CloudServerPropertiesDialog dialog,
			CloudServerPropertiesDialog owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent evt) {
		CloudServerInfo settings = new CloudServerInfo();
		this.dialog.saveSettings(settings);

		ProgressDialog pd = new ProgressDialog(SwingUtilities
				.windowForComponent(this.owner), true);
		pd.setTitle(UiUtils
				.getString("cloudServerProperties.ProgressDialog.title")); //$NON-NLS-1$
		pd.setIndeterminate(true);

		// invokeLater defers showing the progress dialog until this handler returns, so the worker
		// below has already been started by then.
		SwingUtilities.invokeLater(new ShowConnectProgressTask(this, pd));

		this.dialog.loggedOut = false;
		new ConnectionTestWorker(this.dialog, settings, pd, false, true, true)
				.execute();
	}
}
