/*
 * Asks for the network virtualization server host, with the prompt prefilled from the stored
 * network.server setting, and passes the answer to the NetworkVirtualization singleton. A null
 * answer returns without any change. An empty answer is passed as null rather than an empty
 * string.
 */
package talberen.app.main.widgets;

import com.experitest.image.network.NetworkVirtualization;

import talberen.MessageDialogs;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkServerMenuListener implements ActionListener {
    NetworkServerMenuListener(final HelpMenu menu) {
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        String server;
        if ((server = MessageDialogs.askInput("Please set the 'Network Virtualization Server' host", StudioModel.getInstance().getSetting("network.server"))) == null) {
            return;
        }
        if (server.isEmpty()) {
            server = null;
        }
        NetworkVirtualization.getInstance().setServer(server);
    }
}
