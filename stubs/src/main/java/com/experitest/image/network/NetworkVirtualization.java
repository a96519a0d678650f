// Stand-in for the image library's network virtualisation: records the server chosen; no server is contacted.
package com.experitest.image.network;

public class NetworkVirtualization {
	private static final NetworkVirtualization INSTANCE = new NetworkVirtualization();
	private String server;
	private boolean initialized;

	public static NetworkVirtualization getInstance() {
		return INSTANCE;
	}

	public String getServer() {
		return server;
	}

	/** null clears the server. */
	public void setServer(String server) {
		this.server = server;
	}

	public void initialize(boolean startup) {
		initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}
}
