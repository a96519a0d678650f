/*
 * Prompts for the network virtualization server address and hands the answer to the
 * NetworkVirtualization singleton.
 */
package talberen.app.frame;

import com.experitest.image.network.NetworkVirtualization;

import talberen.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkServerPromptListener implements ActionListener {
    NetworkServerPromptListener(final MainFrame2 frame) {
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        String server;
        // A null answer returns here, so the current server is left unchanged.
        if ((server = MessageDialogs.askInputWithType("Please fill the Network Virtualization server address", "Network Virtualization Server Address", 3)) == null) {
            return;
        }
        // An empty answer becomes null, so clearing the field passes null to setServer rather than
        // an empty string.
        if (server.isEmpty()) {
            server = null;
        }
        NetworkVirtualization.getInstance().setServer(server);
    }
}
