/*
 * Opens devices chosen in the device table, one background worker per device, and tracks the
 * devices currently opening in the shared static set openDevices. A device enters the set in
 * markOpening before its progress dialog and worker start, and leaves it through markClosed, which
 * the worker calls; both refresh this action and the edit-device action. openDeviceAndWait drives
 * the same path for one device and blocks on the class monitor until markClosed notifies or the
 * timeout runs out.
 */
package talberen.actions;

import talberen.ErrorLogger;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Open device action
 */
public class OpenDeviceAction extends ActionBase {

	/**
	 * Devices the next performAction opens; replaced as a whole by setSelectedDevices and by
	 * refreshActionState.
	 */
	private static List<Device2> selectedDevices = new ArrayList<Device2>();

	/**
	 * we use singleton instance of this class
	 */
	private static OpenDeviceAction instance = new OpenDeviceAction();
	static Set<Device2> openDevices = new HashSet<Device2>();

	/**
	 * Open device table
	 */
	public JTable deviceTable;

	/**
	 * Constructor
	 */
	private OpenDeviceAction() {
		super(UiUtils.getString("open.Device.Action.text"), "OpenDeviceAction");

		putValue(SHORT_DESCRIPTION, text);
		setEnabled(false);
	}

	public static Set<Device2> getOpenDevices() {
		return openDevices;
	}

	/**
	 * This opens one device, waits at most timeout ms for markClosed to signal, then returns whether
	 * the device is connected.
	 */
	public static boolean openDeviceAndWait(Device2 device, int timeout) {
		List<Device2> devices = new ArrayList<Device2>();
		devices.add(device);
		setSelectedDevices(devices);

		// Each wake-up recomputes the time left from a fixed deadline, so unrelated notifyAll
		// wake-ups don't stretch the total wait beyond timeout ms.
		long deadline = System.currentTimeMillis() + timeout;
		synchronized (OpenDeviceAction.class) {
			try {
				long remaining = timeout;
				while (openDevices.contains(device) && remaining > 0) {
					OpenDeviceAction.class.wait(remaining);
					remaining = deadline - System.currentTimeMillis();
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag and stops waiting; the caller still gets the current
				// connection state.
				Thread.currentThread().interrupt();
			}
		}

		return device.isConnected();
	}

	private synchronized static boolean markOpening(Device2 device) {
		// A device already in the set is not opened twice: false tells performAction to skip it.
		if (!openDevices.add(device)) {
			return false;
		}
		refreshActionState();
		EditDeviceAction.getInstance().updateEnabledState();
		return true;
	}

	/**
	 * Mark device as closed
	 * 
	 * @param device device
	 */
	static synchronized void markClosed(Device2 device) {
		if (!openDevices.remove(device)) {
			return;
		}
		refreshActionState();
		EditDeviceAction.getInstance().updateEnabledState();

		// Wakes every thread blocked in openDeviceAndWait; each rechecks whether its own device
		// has left the set.
		OpenDeviceAction.class.notifyAll();
	}

	/**
	 * Get instance of this action
	 * 
	 * @return instance of this action
	 */
	public static OpenDeviceAction getInstance() {
		return instance;
	}

	/**
	 * Set selected devices and open them
	 * 
	 * @param items devices
	 */
	public static void setSelectedDevices(List<Device2> items) {
		// performAction runs while holding the instance lock, the same lock its synchronized
		// modifier takes, so a second caller waits until this batch has been started.
		synchronized (instance) {
			synchronized (OpenDeviceAction.class) {
				selectedDevices = items;
			}
			instance.performAction(null);
		}
	}

	/** 
	 * Read current state of the selected rows and enable or disable the action depending on state and device status. 
	 */
	static void refreshActionState() {
		if (instance.deviceTable == null) {
			return;
		}

		int[] selectedRows = instance.deviceTable.getSelectedRows();
		boolean enable = true;
		boolean allPeeked = true;
		selectedDevices = new ArrayList<Device2>();
		for (int selectedRow : selectedRows) {
			// Row indexes are checked against the device count; for example rows {0, 2} with two
			// devices stop at row 2 and disable the action.
			enable = enable && selectedRow < DeviceManager.getInstance().devices.size();
			if (enable == false) {
				break;
			}

			Device2 device = DeviceManager.getInstance().getDeviceAt(instance.deviceTable.convertRowIndexToModel(selectedRow));
			// Enabled only if every selected device is available and not already opening.
			allPeeked = allPeeked && device.isAvailable() && !openDevices.contains(device);
			selectedDevices.add(device);
		}

		if (selectedRows.length == 0 || !enable) {
			instance.setEnabled(false);
		} else {
			if (allPeeked) {
				instance.setEnabled(true);
			} else {
				instance.setEnabled(false);
			}
		}
	}

	/**
	 * Open the selected devices
	 */
	@Override
	public final synchronized void performAction(ActionEvent e) {
		if (selectedDevices.size() > 0) {
			// Iterates over a snapshot, since markOpening's refresh reassigns selectedDevices
			// while the loop runs.
			List<Device2> devices = new ArrayList<Device2>(selectedDevices);
			for (Device2 device : devices) {
				if (markOpening(device)) {
					final ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), false, false);
					try {
						ShowDeviceProgressRunnable showDeviceProgressRunnable = new ShowDeviceProgressRunnable(this, device, dialog);
						SwingUtilities.invokeLater(showDeviceProgressRunnable);

						OpenDeviceWorker worker = new OpenDeviceWorker(this, dialog, device);
						worker.execute();
						
						StudioModel.getInstance().getOrCreateProject().applicationName = device.getScreenFrame().toString();
						StudioModel.getInstance().getOrCreateProject().saveSettings();
						ApplicationController.getInstance().getFrame().refreshTitle(
								StudioModel.getInstance().getOrCreateProject());
					} catch (Exception exc) {
						SwingUtilities.invokeLater(new CloseProgressRunnable(this, dialog));
						device.setStatus(DeviceStatus.ERROR);
						ErrorLogger.getInstance().logException(exc);
						// A message containing the localized license text gets the
						// license-specific error; any other failure shows the generic open error
						// with the message, or an empty string when it is null.
						if (exc.getMessage() != null && exc.getMessage().contains(UiUtils.getString("license.Doesnt.Support.message1"))){
							MessageDialogs.showError(UiUtils.getString("license.Doesnt.Support.message2", device.getScreenFrame().toString()),
									UiUtils.getString("open.Device.Dialog.title"));
						} else {
	                        String excString=exc.getMessage()==null?"":exc.getMessage();
							MessageDialogs.showError(UiUtils.getString("open.Device.Dialog.message",
	                                device.getScreenFrame().toString(), excString),
									UiUtils.getString("open.Device.Dialog.title"));
						}
					}
				}
			}
		}
	}
}
