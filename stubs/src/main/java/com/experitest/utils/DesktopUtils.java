// Stand-in for the library's desktop probes: the BlackBerry desktop software exists only on Windows.
package com.experitest.utils;

public class DesktopUtils {
	public static boolean isBlackBerryDesktopInstalled() {
		return false;
	}
}
