// Stand-in for the library's OS probes. Windows-only parts (.NET, Windows features) answer "not
// there" anywhere but Windows.
package com.experitest.utils;

public class SystemUtils2 {
	private static final String OS = System.getProperty("os.name", "").toLowerCase();

	public static boolean isWindows() {
		return OS.startsWith("windows");
	}

	public static boolean isWindowsHost() {
		return isWindows();
	}

	public static boolean isMac() {
		return OS.startsWith("mac");
	}

	public static boolean isMacOs() {
		return isMac();
	}

	// .NET is a Windows part; this stand-in never finds it.
	public static boolean isDotNetInstalled() {
		return false;
	}

	public static boolean isWindowsFeaturesDisabled() {
		return !isWindows();
	}

	// The stand-in agent always runs in this process.
	public static boolean isLocalAgent() {
		return true;
	}

	public static boolean isDefImportOnly() {
		return false;
	}
}
