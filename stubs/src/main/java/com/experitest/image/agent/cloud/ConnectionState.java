// Stand-in for the cloud agent's connection state.
package com.experitest.image.agent.cloud;

public enum ConnectionState {
	UNKNOWN, CONNECTED, DISCONNECTED
}
