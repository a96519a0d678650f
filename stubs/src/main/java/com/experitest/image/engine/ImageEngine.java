// Stand-in for the image library's native matching engine; plain: nothing to load.
package com.experitest.image.engine;

public final class ImageEngine {
	private static boolean initialized;

	private ImageEngine() {
	}

	public static void initialize() {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
