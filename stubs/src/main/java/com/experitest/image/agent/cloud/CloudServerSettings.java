// Stand-in for the cloud server settings reader: the stored cloud server, or empty settings.
package com.experitest.image.agent.cloud;

import talberen.CloudServerInfo;

public class CloudServerSettings {
	public CloudServerInfo load() {
		String stored = AgentConfiguration.load().cloudServer;
		return stored == null ? new CloudServerInfo() : new CloudServerInfo(stored);
	}
}
