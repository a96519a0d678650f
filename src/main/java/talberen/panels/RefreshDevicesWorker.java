/*
 * Refreshes the remote device panel and the cloud application list off the event thread, then
 * disposes the progress dialog in done(), which runs on the event thread even if the refresh
 * threw.
 */
package talberen.panels;

import talberen.ProgressDialog;
import talberen.app.ApplicationManager;

import javax.swing.SwingWorker;

final class RefreshDevicesWorker extends SwingWorker {
	
	private ProgressDialog dialog;
	
	private RemoteDevicePanel panel;

    public RefreshDevicesWorker(RemoteDevicePanel panel, ProgressDialog dialog) {
        super();
        this.panel = panel;
        this.dialog = dialog;
    }

	private Void refreshDevices() {
		this.panel.refreshDeviceInfo(-1);
		ApplicationManager.getInstance().refreshCloudApps();
		return null;
	}

	protected final void done() {
	
	    this.dialog.dispose();
	    super.done();
	}

	protected final Object doInBackground() {
	    return this.refreshDevices();
	}
	
	

}
