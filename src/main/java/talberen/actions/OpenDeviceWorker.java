/*
 * Opens one device off the event thread and reports completion through OpenDeviceAction.markClosed
 * in the finally block, which releases waiters and refreshes the actions. Failures are logged, the
 * progress dialog is closed on the event thread, and an error is shown unless the device already
 * reported it. When the progress dialog was cancelled, the device is closed again after opening.
 */
package talberen.actions;

import com.experitest.image.agent.InternalException;
import com.experitest.image.agent.bb.BlackBerryDevice;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.ProgressDialog;
import talberen.panels.DeviceScreenFrame;

import com.experitest.device.Device2;

import java.awt.Frame;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

final class OpenDeviceWorker extends SwingWorker<Void, Void> {

	ProgressDialog progressDialog;
	private OpenDeviceAction action;
	private Device2 device;

	public OpenDeviceWorker(OpenDeviceAction openDeviceAction, ProgressDialog progressDialog, Device2 device) {
		action = openDeviceAction;
		this.progressDialog = progressDialog;
		this.device = device;
	}

	private Void openDevice() {
		try {
			if (device != null) {
				device.setStopped(false);
				try {
					device.open();
				} catch (InternalException e) {
					MessageDialogs.showError(e.getMessage(), "Device open error");
					throw e;
				}
				DeviceScreenFrame screen = device.getScreenFrame();
				if (screen != null) {
					screen.setExtendedState(Frame.NORMAL);
				}
			}

			// BlackBerry devices are marked closed at once so waiters continue, then this worker
			// polls the disconnected flag every minute and returns once it is set; the later
			// markClosed in finally then finds nothing to remove.
			if (device instanceof BlackBerryDevice) {
				OpenDeviceAction.markClosed(device);
				while (true) {
					Thread.sleep(60000);
					BlackBerryDevice bbDevice = (BlackBerryDevice) device;
					if (bbDevice.disconnected) {
						return null;
					}
				}
			}
		} catch (Exception e) {
			action._log.warn("Got exception during device open", e);
			SwingUtilities.invokeLater(new CloseDeviceProgressRunnable(OpenDeviceWorker.this));
            String excString = e.getMessage() == null ? "" : e.getMessage();
			// An InternalException was already shown as a dialog when open failed, so only other
			// exceptions get a message here.
			if (!(e instanceof InternalException)) {
				DeviceScreenFrame frame = device.getScreenFrame();
				MessageDialogs.showError(UiUtils.getString("open.Device.Dialog.message",
	                    frame == null ? String.valueOf(device) : frame.toString(), excString), UiUtils.getString("open.Device.Dialog.title"));
			}
		} finally {
			OpenDeviceAction.markClosed(device);
		}

		// close the device again when the progress dialog was cancelled
		if (progressDialog.isCancelled2() && device != null) {
			device.close();
		}

		return null;
	}

	@Override
	public final void done() {
		progressDialog.dispose();
		progressDialog.isCancelled2();
	}

	@Override
	protected final Void doInBackground() {
		return openDevice();
	}
}
