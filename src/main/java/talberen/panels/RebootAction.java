/*
 * Serves both as the button's listener and as the body of the thread it starts; a reboot failure
 * is logged and shown in an error dialog from that thread.
 */
package talberen.panels;

import com.experitest.device.Device2;

import talberen.ErrorLogger;
import talberen.MessageDialogs;
import talberen.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reboots the device on its own thread, so the event thread does not wait for it.
 */
public final class RebootAction implements ActionListener, Runnable
{
	public RebootAction(final Device2 device)
	{
		this.device = device;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		// Every click starts a new thread named after the device, so repeated clicks can run
		// overlapping reboots.
		new Thread(this, "Reboot " + this.device).start();
	}

	@Override
	public final void run()
	{
		try {
			this.device.reboot(120000L);
		} catch (Exception e) {
			ErrorLogger.getInstance().logException(e);
			MessageDialogs.showError(UiUtils.getString("reboot.Device.Dialog.message", this.device.getDevice().toString()),
					UiUtils.getString("reboot.Device.Dialog.title"));
		}
	}

	private final Device2 device;
}
