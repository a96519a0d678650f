// Stand-in for the scheduled task that runs the cloud licence monitor.
package com.experitest.image.agent.cloud;

public class CloudLicenseMonitorTask implements Runnable {
	private final CloudLicenseMonitor monitor;

	public CloudLicenseMonitorTask(CloudLicenseMonitor monitor) {
		this.monitor = monitor;
	}

	public void run() {
		monitor.check();
	}
}
