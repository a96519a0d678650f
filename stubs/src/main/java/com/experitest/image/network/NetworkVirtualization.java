// Stand-in for the image library's network virtualisation: records the server chosen and saves it in the settings; no server is contacted.
package com.experitest.image.network;

public class NetworkVirtualization {
	private static final NetworkVirtualization INSTANCE = new NetworkVirtualization();
	private String server;

	public static NetworkVirtualization getInstance() {
		return INSTANCE;
	}

	/** Saved under network.server, which the prompts read back; null clears it. */
	public void setServer(String server) {
		this.server = server;
		com.experitest.settings.SettingsStore.activeStore.putSetting("network.server", server);
	}

	public void initialize(boolean startup) {
	}
}
