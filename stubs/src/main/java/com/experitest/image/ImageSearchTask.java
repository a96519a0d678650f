// Stand-in for the image library's image search step of an element.
package com.experitest.image;

public class ImageSearchTask extends SearchTask {
	public ImageSearchTask(ImageElement element) {
		super(element);
	}
}
