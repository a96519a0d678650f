/*
 * Edits the device at the selected row of the device table. It picks the dialog by device type:
 * iPhone and iPad, Windows Phone, or Android. On confirm it rewrites the device profile, saves the
 * device list, refreshes that table row and fires a device-updated event. An indeterminate
 * progress dialog is queued on the event thread while the edit dialog is built. The owner must set
 * the table field before performAction runs. updateEnabledState enables the action only for one
 * selected device that is editable, not busy and not open.
 */
package talberen.actions;

import talberen.AddWindowsPhoneDeviceDialog;
import talberen.DevicePropertiesDialog;
import talberen.ErrorLogger;
import talberen.IPhoneDeviceDialog;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.iphone.IosDevice;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public final class EditDeviceAction extends ActionBase {
	private static EditDeviceAction instance = new EditDeviceAction();
	/**
	 * Set by the code that owns the device table. updateEnabledState does nothing while this is
	 * null, but performAction reads it without a check.
	 */
	public JTable table;

	public static EditDeviceAction getInstance() {
		return instance;
	}

	private EditDeviceAction() {
		super(UiUtils.getString("edit.Device.Action.text"), "EditDeviceAction");

		final EditDeviceAction action = this;

		action.putValue(SHORT_DESCRIPTION, text);

		action.setEnabled(false);
	}

	@Override
	public final void performAction(final ActionEvent e) {
		final ProgressDialog progressDlg = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
		progressDlg.setTitle(UiUtils.getString("edit.Device.Action.text"));
		progressDlg.setIndeterminate(true);
		// The progress dialog is shown later on the event queue, so its dispose is posted behind
		// it: by each device branch before opening its own modal dialog, else at the end.
		SwingUtilities.invokeLater(new ShowDialogTask(this, progressDlg));

		// The view row is converted to a model index, so the right device is found when the table
		// is sorted. A value of -1, meaning no selection, skips straight to the final dispose.
		int index = table.getSelectedRow();
		if (index >= 0) {
			try {
				index = table.convertRowIndexToModel(index);
				Device2 device = DeviceManager.getInstance().getDevice(index);
				if (DeviceType.IPHONE.equals(device.getDeviceType()) || DeviceType.IPAD.equals(device.getDeviceType())) {
					IPhoneDeviceDialog dialog = new IPhoneDeviceDialog(ApplicationController.getInstance().getFrame(), device.getProfile().getName(),
							device, device instanceof IosDevice);

					dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					SwingUtilities.invokeLater(progressDlg::dispose);

					dialog.setVisible(true);
					if (dialog.isCancelled()) {
						return;
					}

					// For iOS devices a null or empty host abandons the edit after the dialog
					// closes, and nothing is saved.
					String host = dialog.getHost();
					if (host == null || host.isEmpty()) {
						return;
					}

					//Update Run settings if needed
					if (Objects.equals(StudioModel.getInstance().getOrCreateProject().applicationName, device.getProfile().toString())) {
						// The project's run target is stored as the profile's description. When it
						// matched this device, it is rewritten to the description under the new
						// name, so the run settings keep pointing at the device.
						StudioModel.getInstance().getOrCreateProject().applicationName = device.getProfile().describeWithName(dialog.nameField.getText());
						StudioModel.getInstance().getOrCreateProject().saveSettings();
					}

					// The profile is removed while it still has its old name. It is then saved
					// with the new name, host and connection type.
					device.getProfile().remove();
					device.getProfile().setName(dialog.nameField.getText());
					device.getProfile().setHost(host);
					device.getProfile().setConnectionType(dialog.getSelectedType());
					device.getProfile().save();

					DeviceManager.getInstance().saveDevices();
					((AbstractTableModel) table.getModel()).fireTableRowsUpdated(index, index);
					DeviceManager.getInstance().fireDeviceUpdated(device);
				} else if (DeviceType.WINDOWS_PHONE.equals(device.getDeviceType())) {
					AddWindowsPhoneDeviceDialog dialog = new AddWindowsPhoneDeviceDialog(ApplicationController.getInstance().getFrame(),
							device.getProfile().getName(), device);

					dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					SwingUtilities.invokeLater(progressDlg::dispose);
					dialog.setVisible(true);
					if (dialog.isCancelled()) {
						return;
					}

					String host = dialog.hostField.getText();
					if (host == null || host.isEmpty()) {
						// A Windows Phone may have no host: a null or empty field is stored as an
						// empty string rather than aborting.
						host = "";
					}

					//Update Run settings if needed
					if (Objects.equals(StudioModel.getInstance().getOrCreateProject().applicationName, device.getProfile().toString())) {
						StudioModel.getInstance().getOrCreateProject().applicationName = device.getProfile().describeWithName(dialog.getNameInput().getText());
						StudioModel.getInstance().getOrCreateProject().saveSettings();
					}

					device.getProfile().remove();
					device.getProfile().setName(dialog.getNameInput().getText());
					device.getProfile().setHost(host);
					device.getProfile().save();

					DeviceManager.getInstance().saveDevices();
					((AbstractTableModel) table.getModel()).fireTableRowsUpdated(index, index);
					DeviceManager.getInstance().fireDeviceUpdated(device);
				} else if (DeviceType.ANDROID.equals(device.getDeviceType())) {
					DevicePropertiesDialog dialog = new DevicePropertiesDialog(ApplicationController.getInstance().getFrame(), device.getProfile().getName(), device);
					dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					SwingUtilities.invokeLater(progressDlg::dispose);
					dialog.setVisible(true);
					if (dialog.isCancelled()) {
						return;
					}

					//Update Run settings if needed
					if (Objects.equals(StudioModel.getInstance().getOrCreateProject().applicationName, device.getProfile().toString())) {
						StudioModel.getInstance().getOrCreateProject().applicationName = device.getProfile().describeWithName(dialog.nameField.getText());
						StudioModel.getInstance().getOrCreateProject().saveSettings();
					}

					// For Android devices only the name changes; the host and connection type are
					// not touched.
					device.getProfile().remove();
					device.getProfile().setName(dialog.nameField.getText());
					device.getProfile().save();

					DeviceManager.getInstance().saveDevices();
					((AbstractTableModel) table.getModel()).fireTableRowsUpdated(index, index);
					DeviceManager.getInstance().fireDeviceUpdated(device);
				}
			} catch (final Exception ex) {
				// Any failure is logged and shown.
				ErrorLogger.getInstance().logException(ex);
				// The exception's message is shown under the action's title.
				MessageDialogs.showError(ex.getMessage(), UiUtils.getString("edit.Device.Action.text"));
			}
		}
		// Runs when no row is selected, when the device type matches no branch, and after a branch
		// completes or fails. The early returns inside the branches skip this line, but each
		// branch has already posted its own dispose.
		SwingUtilities.invokeLater(progressDlg::dispose);
	}

	public final void updateEnabledState() {
		if (table == null) {
			return;
		}

		final int[] idxs = table.getSelectedRows();
		if (idxs.length != 1) {
			setEnabled(false);
		} else if (DeviceManager.getInstance().devices.size() > idxs[0]) {
			final Device2 device = DeviceManager.getInstance().getDevice(table.convertRowIndexToModel(idxs[0]));
			// For example, an editable idle device that is currently open stays disabled until it
			// is closed.
			setEnabled(device.isEditable() && !device.isBusy()&& !OpenDeviceAction.getOpenDevices().contains(device));
		} else {
			setEnabled(false);
		}
	}
}
