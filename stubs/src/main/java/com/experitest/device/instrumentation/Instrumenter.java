// Stand-in for the device library's instrumenter: marks an application instrumented in its description.
package com.experitest.device.instrumentation;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.experitest.device.BaseApplication;

public class Instrumenter {
	public static void instrument(BaseApplication app) {
		if (app == null || app.instrumented || app.propertiesFile == null) {
			return;
		}
		app.instrumented = true;
		try {
			BaseApplication.writeProperties(app.propertiesFile, app.deviceType, app.appName, app.packageName, app.mainActivity,
					app.bundleIdentifier, app.versionName, app.originalName, true);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
