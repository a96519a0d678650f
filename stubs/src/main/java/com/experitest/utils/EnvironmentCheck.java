// Stand-in for the library's start-up environment check: logs the Java and OS in use.
package com.experitest.utils;

import org.apache.log4j.Logger;

public class EnvironmentCheck {
	public static void check() {
		Logger.getLogger(EnvironmentCheck.class).info("Java " + System.getProperty("java.version") + " on "
				+ System.getProperty("os.name"));
	}
}
