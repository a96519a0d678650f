// Stand-in for the cloud device monitor: tells the registry's listeners to refresh the cloud device status.
package com.experitest.image.agent.cloud;

public class CloudDeviceMonitor {
	public boolean scheduled;

	public void check() {
		AgentEventRegistry.getInstance().fireStatusRefresh();
	}
}
