/*
 * Asks for the network virtualization server host, prefilled with the saved network.server
 * setting, and passes the answer to the network condition client.
 */
package talberen.app.frame;

import talberen.MessageDialogs;
import talberen.model.StudioModel;

import com.experitest.image.network.NetworkConditionClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkServerListener implements ActionListener {
	NetworkServerListener(final MainFrame frame) {
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		String server = MessageDialogs.askInput(
				"Please set the 'Network Virtualization Server' host",
				StudioModel.getInstance()
						.getSetting("network.server"));
		// A null answer skips setServer and leaves the current server in place. An empty entry is
		// passed on as null.
		if (server != null) {
			if (server.isEmpty()) {
				server = null;
			}
			NetworkConditionClient.getInstance()
					.setServer(server);
		}

	}
}
