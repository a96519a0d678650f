// Stand-in for the cloud application monitor: refreshes the studio's list of the cloud server's applications.
package com.experitest.image.agent.cloud;

import talberen.app.ApplicationManager;

public class CloudApplicationMonitor {
	private static final CloudApplicationMonitor instance = new CloudApplicationMonitor();
	public boolean scheduled;

	public static CloudApplicationMonitor getInstance() {
		return instance;
	}

	public void check() {
		ApplicationManager.getInstance().refreshCloudApps();
	}
}
