// Stand-in for the library's check made before device dialogs open: nothing to prepare here.
package com.experitest.utils;

public class StartupCheck {
	public static void check() {
	}
}
