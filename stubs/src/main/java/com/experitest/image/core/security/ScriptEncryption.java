// Stand-in for the image library's script encryption switch: encryption of saved manual scripts stays on.
package com.experitest.image.core.security;

public final class ScriptEncryption {
	private ScriptEncryption() {
	}

	public static boolean isDisabled() {
		return false;
	}
}
