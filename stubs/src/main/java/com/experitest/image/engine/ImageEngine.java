// Stand-in for the image library's native matching engine; plain: there is nothing to load.
package com.experitest.image.engine;

public final class ImageEngine {
	private ImageEngine() {
	}

	public static void initialize() {
	}
}
