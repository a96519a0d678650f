/*
 * Removes the configured cloud server once the user confirms. The server's key is the colon-joined
 * text from CloudServerInfo.toString. With that key the listener releases the server's reserved
 * devices, marks remote devices disconnected, drops the server from the registry maps and the
 * stored configuration, and resets the properties dialog to an empty, editable form.
 */
package talberen;

import com.experitest.cloudserver.api.CloudServerDeviceInfo;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.image.agent.cloud.AgentConfiguration;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.DeviceConnection;

import talberen.panels.RemoteDevicePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

final class RemoveCloudServerListener implements ActionListener {
	private CloudServerPropertiesDialog cspDialog;

	RemoveCloudServerListener(CloudServerPropertiesDialog dialog) {
		this.cspDialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		int confirmVal = MessageDialogs
				.askConfirmWithOptions(
						UiUtils.getString("cloudServerProperties.ConfirmDialog.message1"), //$NON-NLS-1$
						UiUtils.getString("confirmation.Dialog.title"), 0); //$NON-NLS-1$
		// Only a result of 0 continues; any other answer leaves the server, the devices and the
		// dialog unchanged.
		if (confirmVal == 0) {
			AgentEventRegistry registry = AgentEventRegistry.getInstance();
			String serverKey = this.cspDialog.settings.toString();

			DeviceConnection conn = registry.getConnection(serverKey);
			// With no connection for the key, device release and status changes are skipped, but
			// the server is still removed below.
			if (conn != null) {
				// An exception from the reserved-device query or from the status loop is logged,
				// and removal still continues.
				try {
					Collection<CloudServerDeviceInfo> reservedDevices = conn
							.getReservedDevices();
					for (CloudServerDeviceInfo device : reservedDevices) {
						Device2 localDevice = DeviceManager.getInstance()
								.getDevice(device.getDeviceId());
						if (localDevice != null) {
							// Each device is released separately, so one failure is logged and the
							// remaining devices are still released.
							try {
								registry.releaseDevice(localDevice);
							} catch (Exception ex) {
								AgentEventRegistry._log.warn("Couldn't release device: "
										+ localDevice.getProfile().getSerialNumber() + " " + ex.getMessage());
							}
						}
					}

					List<Device2> deviceList = DeviceManager.getInstance().devices;
					// Every remote device in the manager's list is marked disconnected, not only
					// the devices reserved on this server.
					for (Device2 item : deviceList) {
						Device2 device = item;
						if (device.getProfile().isRemote()) {
							device.setStatus(DeviceStatus.DISCONNECTED);
						}
					}
				} catch (Exception ex) {
					AgentEventRegistry._log.warn("Couldn't resign all devices", ex);
				}
			}

			AgentEventRegistry._log.info("Removed cloud server at "
					+ serverKey);

			// Forget the server and clear it from the stored configuration
			registry.lock.writeLock().lock();
			// The unlock is in finally, so the write lock is released even if store throws.
			try {
				registry.connections.remove(serverKey);
				registry.servers.remove(serverKey);
				AgentConfiguration configuration = registry.configuration;
				configuration.cloudServer = null;
				configuration.store();
			} finally {
				registry.lock.writeLock().unlock();
			}

			RemoteDevicePanel rdp = this.cspDialog.parentPanel;
			rdp.refreshDeviceInfo(-1);
			this.cspDialog.hostField.setText("");
			// 80 is the same port that CloudServerInfo uses by default.
			this.cspDialog.portSpinner.setValue(80);
			this.cspDialog.userField.setText("");
			this.cspDialog.passwordField.setText("");

			this.cspDialog.loggedOut = true;
			this.cspDialog.cancelled = false;

			this.cspDialog.setEditing(true);
		}
	}
}
