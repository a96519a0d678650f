// Stand-in for the image library's text search step of an element.
package com.experitest.image;

public class TextSearchTask extends SearchTask {
	public TextSearchTask(ImageElement element) {
		super(element);
	}
}
