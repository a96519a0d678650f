/*
 * Unregisters the Android import dialog from device-change notifications when its window is
 * closed, then hides and disposes it, so a closed dialog no longer reacts to device events.
 */
package talberen.app.androidimport;

import com.experitest.device.DeviceManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AndroidDialogCloseListener extends WindowAdapter {
	private AndroidImportDialog dialog;


	AndroidDialogCloseListener(AndroidImportDialog dlog) {
		dialog = dlog;
	}


	@Override
	public final void windowClosing(WindowEvent event) {
		DeviceManager.getInstance().removeListener(dialog);
		dialog.setVisible(false);
		dialog.dispose();
	}
}
