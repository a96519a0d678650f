// Stand-in for the scheduled task that runs the cloud application monitor.
package com.experitest.image.agent.cloud;

public class CloudApplicationMonitorTask implements Runnable {
	private final CloudApplicationMonitor monitor;

	public CloudApplicationMonitorTask(CloudApplicationMonitor monitor) {
		this.monitor = monitor;
	}

	public void run() {
		monitor.check();
	}
}
