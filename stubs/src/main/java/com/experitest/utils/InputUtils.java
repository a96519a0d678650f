// Stand-in for the library's keyboard probe: no native key state here, so no key reads as pressed.
package com.experitest.utils;

public class InputUtils {
	public static boolean isKeyPressed(Integer keyCode) {
		return false;
	}
}
