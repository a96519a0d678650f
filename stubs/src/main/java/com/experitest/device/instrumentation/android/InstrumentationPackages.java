// Stand-in for the device library's naming of the instrumentation package that goes with an app.
package com.experitest.device.instrumentation.android;

public class InstrumentationPackages {
	public static String getInstrumentedPackageName(String packageName) {
		return packageName + ".test";
	}
}
