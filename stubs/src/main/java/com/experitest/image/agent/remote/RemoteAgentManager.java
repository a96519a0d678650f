// Stand-in for the remote agent manager: answers from the cloud registry stand-in.
package com.experitest.image.agent.remote;

import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.DeviceConnection;

import talberen.CloudServerInfo;

public class RemoteAgentManager {
	private static final RemoteAgentManager instance = new RemoteAgentManager();

	public static RemoteAgentManager getInstance() {
		return instance;
	}

	public String getServerUrl() {
		return AgentEventRegistry.getInstance().getCurrentServer();
	}

	/** The registry's connection to this server, or an unconnected one. */
	public static DeviceConnection getConnection(CloudServerInfo server) {
		DeviceConnection connection = AgentEventRegistry.getInstance().getConnection(server.toString());
		return connection != null ? connection : new DeviceConnection(null, null, null, null, false);
	}

	/** The in-memory state is always current: nothing to fetch. */
	public void refresh() {
	}
}
