// Stand-in for the image library's search match: where an image item was found in a scene.
package com.experitest.image;

import java.awt.Rectangle;

public class MatchResult {
	public Rectangle bounds;
	public ImageItem item;

	public MatchResult(Rectangle bounds) {
		this.bounds = bounds;
	}

	public void setImageItem(ImageItem item) {
		this.item = item;
	}
}
