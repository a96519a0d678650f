// Stand-in for the image library's module class (its class loader loads the studio's resources).
package com.experitest.image;

public final class ImageModule {
	private ImageModule() {
	}
}
