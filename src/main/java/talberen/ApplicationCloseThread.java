/*
 * Closes the selected application on the single device currently selected in the application
 * table, on a background thread. If either the device or the application cannot be resolved,
 * nothing happens. A failure is logged and shown in an error dialog.
 */
package talberen;

import talberen.app.ApplicationManager;
import talberen.app.ApplicationTable;
import talberen.app.DeviceApplication;
import com.experitest.device.Device2;

import javax.swing.JTable;

final class ApplicationCloseThread extends Thread {
	
	private AppManagerDialog frame;

	private ApplicationCloseThread(AppManagerDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		int selectedRow;
		DeviceApplication deviceApplication = null;
		JTable localJTable = this.frame.appTable;
		// The device comes from a static getter on ApplicationTable, not from the owner's table
		// like the application row.
		Device2 selectedDevice = ApplicationTable.getSelectedDevice();
		if ((selectedRow = this.frame.appTable.convertRowIndexToModel(this.frame.appTable.getSelectedRow())) >= 0) {
			deviceApplication = ApplicationManager.getInstance().getApplication(selectedRow);
		}
		if ((selectedDevice != null) && (deviceApplication != null)) {
			try {
				// The application is identified on the device by its package name.
				selectedDevice.applicationClose(deviceApplication.getPackageName());
			} catch (Exception localException) {
				AppManagerDialog.log.error("Unexpected exception during application close.", localException);
				// The message6 text embeds the exception message, so a null message falls back to
				// the fixed message7 text instead.
				if (localException.getMessage() != null) {
					MessageDialogs.showError(UiUtils.getString("appManager.ErrorDialog.message6",
							localException.getMessage()), UiUtils.getString("appManager.ErrorDialog.title10"));
				} else {
					MessageDialogs.showError(UiUtils.getString("appManager.ErrorDialog.message7"),
							UiUtils.getString("appManager.ErrorDialog.title10"));
				}
			}
		}
	}

	// Package-visible way to reach the private constructor.
	ApplicationCloseThread(AppManagerDialog frame, byte unused) {
		this(frame);
	}
}
