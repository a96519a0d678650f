// Stand-in for the library's holder of a scene's pixels.
package com.experitest.imaging;

import java.awt.image.BufferedImage;

public class ImageHolder {
	private final BufferedImage image;

	public ImageHolder(BufferedImage image) {
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}
}
