// Stand-in for the image library's image source: an image with the id and name of where it came from.
package com.experitest.image;

import java.awt.image.BufferedImage;

public class ImageSource {
	public BufferedImage image;
	public int id;
	public String name;

	public ImageSource(BufferedImage image, int id, String name) {
		this.image = image;
		this.id = id;
		this.name = name;
	}

	public BufferedImage getImage() {
		return image;
	}
}
