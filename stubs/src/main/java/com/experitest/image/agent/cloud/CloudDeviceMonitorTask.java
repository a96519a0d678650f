// Stand-in for the scheduled task that runs the cloud device monitor.
package com.experitest.image.agent.cloud;

public class CloudDeviceMonitorTask implements Runnable {
	private final CloudDeviceMonitor monitor;

	public CloudDeviceMonitorTask(CloudDeviceMonitor monitor) {
		this.monitor = monitor;
	}

	public void run() {
		monitor.check();
	}
}
