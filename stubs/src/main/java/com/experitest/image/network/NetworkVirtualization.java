// Stand-in for the image library's network virtualisation: records the server chosen; no server is contacted.
package com.experitest.image.network;

public class NetworkVirtualization {
	private static final NetworkVirtualization INSTANCE = new NetworkVirtualization();
	private String server;

	public static NetworkVirtualization getInstance() {
		return INSTANCE;
	}

	/** null clears the server. */
	public void setServer(String server) {
		this.server = server;
	}

	public void initialize(boolean startup) {
	}
}
