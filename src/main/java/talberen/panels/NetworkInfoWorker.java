/*
 * Fetches a device's network information on a worker thread, then shows it in an info dialog.
 * doInBackground passes the device and the progress dialog to DeviceRegistry2.getNetworkInfo and
 * stores the returned text in info. done, which SwingWorker runs on the event thread afterwards,
 * disposes the progress dialog and shows info under the network info title.
 */
package talberen.panels;

import com.experitest.device.DeviceRegistry2;
import com.experitest.image.agent.model.AgentDevice;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.UiUtils;

import javax.swing.SwingWorker;

/**
 * The worker for getting network information in a separate thread.
 */
final class NetworkInfoWorker extends SwingWorker {

    /**
     *
     * @param panel
     * @param dev
     * @param d
     */
    NetworkInfoWorker(
            RemoteDevicePanel panel,
            AgentDevice dev,
            ProgressDialog d)
    {
        super();
        this.device = dev;
        this.dialog = d;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void done() {
        dialog.dispose();

        MessageDialogs.showInfoWithTitle(
        	info,
            UiUtils.getString("networkInfo.Dialog.title")
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Object doInBackground() {
    	DeviceRegistry2 registry = DeviceRegistry2.getInstance();
		info = registry.getNetworkInfo(device, dialog);
		return null;
	}

    /**
     *
     */
    private String info;

    /**
     *
     */
    private AgentDevice device;
    private ProgressDialog dialog;
}
