// Stand-in for the image library's network-condition client: saves the server chosen as NetworkVirtualization does, and records whether it is active.
package com.experitest.image.network;

public class NetworkConditionClient {
	private static final NetworkConditionClient INSTANCE = new NetworkConditionClient();
	private boolean active;

	public static NetworkConditionClient getInstance() {
		return INSTANCE;
	}

	public void setServer(String server) {
		NetworkVirtualization.getInstance().setServer(server);
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
