// Stand-in for the image library's network virtualisation: saves the server chosen in the settings; no server is contacted.
package com.experitest.image.network;

public class NetworkVirtualization {
	private static final NetworkVirtualization INSTANCE = new NetworkVirtualization();

	public static NetworkVirtualization getInstance() {
		return INSTANCE;
	}

	/** Saved under network.server, which the prompts read back; null clears it. */
	public void setServer(String server) {
		com.experitest.settings.SettingsStore.activeStore.putSetting("network.server", server);
	}

	public void initialize(boolean startup) {
	}
}
