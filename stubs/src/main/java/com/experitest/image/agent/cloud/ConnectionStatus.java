// Stand-in for the result of a cloud server connection check.
package com.experitest.image.agent.cloud;

public class ConnectionStatus {
	public final ConnectionState state;
	public final String serverVersion;

	public ConnectionStatus(ConnectionState state) {
		this(state, null);
	}

	public ConnectionStatus(ConnectionState state, String serverVersion) {
		this.state = state;
		this.serverVersion = serverVersion;
	}

	public boolean isConnected() {
		return state == ConnectionState.CONNECTED;
	}
}
