package talberen;

import java.util.ArrayList;

final class BrowserLaunchRunnable implements Runnable {

	private BrowserLaunchListener listener;

	BrowserLaunchRunnable(BrowserLaunchListener launchListener) {
		listener = launchListener;
	}

	@Override
	public final void run() {
		// Casts the owner's table to ApplicationTable and opens a BrowserLaunchDialog for its
		// selected devices.
		talberen.app.ApplicationTable t = (talberen.app.ApplicationTable) listener.host.appTable;
		ArrayList devices = t.getSelectedDevices();
		BrowserLaunchDialog r = new BrowserLaunchDialog(devices);
		r.setVisible(true);
	}

}
