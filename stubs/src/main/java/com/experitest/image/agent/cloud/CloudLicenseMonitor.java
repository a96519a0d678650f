// Stand-in for the cloud licence monitor: the stand-in cloud server grants no licence, so a check finds none.
package com.experitest.image.agent.cloud;

public class CloudLicenseMonitor {
	private static final CloudLicenseMonitor instance = new CloudLicenseMonitor();
	public boolean scheduled;

	public static CloudLicenseMonitor getInstance() {
		return instance;
	}

	/** Always false: no licence comes from the cloud server. */
	public boolean check() {
		return false;
	}
}
