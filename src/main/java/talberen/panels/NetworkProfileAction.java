/*
 * Asks the user to pick a network profile from the manager's profile names, with NONE as the
 * default, then starts a NetworkConditionWorker with the choice.
 */
package talberen.panels;

import com.experitest.device.Device2;
import com.experitest.image.network.NetworkProfileManager;

import talberen.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class NetworkProfileAction implements ActionListener {
	final Device2 device;

	public NetworkProfileAction(Device2 device) {
		this.device = device;
	}

	public final void actionPerformed(ActionEvent e) {
		final String selection = (String) MessageDialogs.askChoice(
				"Select Network Profile", "Network Profile", NetworkProfileManager.getInstance()
						.getProfileNames(true), "NONE");
		// A null choice ends the action without starting a worker.
		if (selection == null) {
			return;
		}
		NetworkConditionWorker worker =new NetworkConditionWorker(this, selection);
		worker.execute();
	}
}
