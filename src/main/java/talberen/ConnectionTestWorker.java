/*
 * Tests a cloud server connection off the event thread and reports the result through dialogs.
 * doInBackground connects with the given settings; on success it can show an info message, and
 * when closeDialog is set it closes the properties dialog as not cancelled. On failure it disposes
 * the progress dialog and shows an error. done disposes the progress dialog in every case,
 * including a success that shows no message.
 */
package talberen;

import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.DeviceConnection;

import javax.swing.SwingWorker;

final class ConnectionTestWorker extends SwingWorker {
	private final CloudServerInfo settings;

	private ProgressDialog progressDialog;

	private boolean showSuccess = false;

	private boolean showFailure = false;

	private boolean closeDialog = false;

	private CloudServerPropertiesDialog dialog;

	/** Failures are always reported; the showFailure2 flag is ignored. */
	public ConnectionTestWorker(CloudServerPropertiesDialog cspDialog,
			CloudServerInfo settings, ProgressDialog pd,
			boolean showSuccess, boolean showFailure, boolean closeDialog) {
		this.dialog = cspDialog;
		this.settings = settings;
		this.progressDialog = pd;
		this.showSuccess = showSuccess;
		this.showFailure = true;
		this.closeDialog = closeDialog;
	}

	protected final void done() {
		this.progressDialog.dispose();
		super.done();
	}

	protected final Object doInBackground() {
		ConnectionTestWorker ctw = this;

		String title = UiUtils
				.getString("cloudServerProperties.InfoDialog.title"); //$NON-NLS-1$
		AgentEventRegistry.getInstance();
		DeviceConnection connection = AgentEventRegistry
				.connect(ctw.settings);
		if (connection.isConnected()) {
			if (ctw.showSuccess) {
				ctw.progressDialog.dispose();
				MessageDialogs
						.showInfoWithTitle(
								UiUtils.getString("cloudServerProperties.InfoDialog.message1"), //$NON-NLS-1$
								title);
			}

			// cancelled is cleared before dispose, so code reading it after the dialog closes sees
			// false.
			if (ctw.closeDialog) {
				ctw.dialog.cancelled = false;
				ctw.dialog.dispose();
			}
		} else if (ctw.showFailure) {
			ctw.progressDialog.dispose();
			MessageDialogs
					.showError(
							UiUtils.getString("cloudServerProperties.InfoDialog.message2"), //$NON-NLS-1$
							title);
		}

		return null;
	}
}
