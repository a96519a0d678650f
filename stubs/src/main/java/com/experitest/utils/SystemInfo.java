// Stand-in for the library's system facts: windows may stay on top where the toolkit allows it.
package com.experitest.utils;

import java.awt.Toolkit;

public class SystemInfo {
	public static boolean useAlwaysOnTop() {
		return Toolkit.getDefaultToolkit().isAlwaysOnTopSupported();
	}
}
