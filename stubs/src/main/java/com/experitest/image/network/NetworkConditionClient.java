// Stand-in for the image library's network-condition client: records the server chosen and whether it is active.
package com.experitest.image.network;

public class NetworkConditionClient {
	private static final NetworkConditionClient INSTANCE = new NetworkConditionClient();
	private String server;
	private boolean active;

	public static NetworkConditionClient getInstance() {
		return INSTANCE;
	}

	/** null clears the server. */
	public void setServer(String server) {
		this.server = server;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
