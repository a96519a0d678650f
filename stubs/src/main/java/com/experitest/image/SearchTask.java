// Stand-in for the image library's search step of an element on a device screen.
package com.experitest.image;

public abstract class SearchTask {
	public final ImageElement element;

	protected SearchTask(ImageElement element) {
		this.element = element;
	}
}
