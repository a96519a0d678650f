package talberen.panels;

import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.DeviceConnection;

import talberen.CloudServerInfo;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.UiUtils;

import javax.swing.SwingWorker;

/**
 * Connects to the cloud server with the new settings off the event thread and, once connected,
 * reloads the device list; like ConnectionTestWorker, a failed connection is reported.
 */
final class ConfigureServerWorker extends SwingWorker {
	private RemoteDevicePanel panel;
	private CloudServerInfo settings;
	private ProgressDialog dialog;

	ConfigureServerWorker(RemoteDevicePanel panel, CloudServerInfo settings, ProgressDialog dialog) {
		super();
		this.panel = panel;
		this.settings = settings;
		this.dialog = dialog;
	}

	protected final Object doInBackground() {
		DeviceConnection connection = AgentEventRegistry.getInstance().addServer(this.settings);
		if (connection.isConnected()) {
			this.panel.refreshDeviceInfo(-1);
		} else {
			this.dialog.dispose();
			MessageDialogs.showError(UiUtils.getString("cloudServerProperties.InfoDialog.message2"),
					UiUtils.getString("cloudServerProperties.InfoDialog.title"));
		}
		return null;
	}

	/** Runs on the event thread, also after a failure, so the progress dialog always closes. */
	protected final void done() {
		this.dialog.dispose();
		super.done();
	}
}
