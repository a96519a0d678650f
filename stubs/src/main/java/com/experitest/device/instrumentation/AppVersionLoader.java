// Stand-in for the device library's version reader: the version is the one the app's description gives.
package com.experitest.device.instrumentation;

import com.experitest.device.BaseApplication;

public class AppVersionLoader {
	public static void loadVersion(BaseApplication app) {
		app.loadProperties();
		if (app.versionName == null) {
			app.versionName = "???";
		}
	}
}
