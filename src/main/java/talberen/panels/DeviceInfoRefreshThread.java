package talberen.panels;

import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.model.AgentDevice;

import talberen.ProgressDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Started by RemoteDevicePanel.refreshDeviceInfo: loads the cloud devices into the panel, then on
 * the event thread refreshes the table, selects the given model row again, updates the buttons and
 * closes the progress dialog; the status line is rebuilt from a live connection check.
 */
final class DeviceInfoRefreshThread extends Thread {
	private RemoteDevicePanel panel;
	private int deviceIndex;
	private ProgressDialog dialog;

	DeviceInfoRefreshThread(RemoteDevicePanel panel, int deviceIndex, ProgressDialog dialog) {
		super("Refresh cloud devices");
		this.panel = panel;
		this.deviceIndex = deviceIndex;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			Collection<AgentDevice> found = AgentEventRegistry.getInstance().getDevices();
			List<AgentDevice> list = new ArrayList<AgentDevice>();
			if (found != null)
				list.addAll(found);
			this.panel.devices = list;
			this.panel.updateStatusLabel(RemoteDevicePanel.checkServerConnection(this.panel));
		} catch (Exception e) {
			RemoteDevicePanel._log.error("Cannot load the cloud devices", e);
		} finally {
			this.panel.updating.set(false);
			// Posted after the dialog's own show, so it closes a dialog that is already up.
			SwingUtilities.invokeLater(this::updateTable);
		}
	}

	private void updateTable() {
		try {
			this.panel.tableModel.fireTableDataChanged();
			List<AgentDevice> list = this.panel.devices;
			if (list != null && this.deviceIndex >= 0 && this.deviceIndex < list.size()) {
				int row = this.panel.deviceTable.convertRowIndexToView(this.deviceIndex);
				if (row >= 0)
					this.panel.deviceTable.setRowSelectionInterval(row, row);
			}
			this.panel.updateButtonStates();
		} finally {
			this.dialog.dispose();
		}
	}
}
