// Stand-in for the image library's network-condition client: records the server chosen and saves it in the settings and whether it is active.
package com.experitest.image.network;

public class NetworkConditionClient {
	private static final NetworkConditionClient INSTANCE = new NetworkConditionClient();
	private String server;
	private boolean active;

	public static NetworkConditionClient getInstance() {
		return INSTANCE;
	}

	/** Saved under network.server, which the prompts read back; null clears it. */
	public void setServer(String server) {
		this.server = server;
		com.experitest.settings.SettingsStore.activeStore.putSetting("network.server", server);
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
