// Stand-in for the image library's native search step of an element.
package com.experitest.image;

public class NativeSearchTask extends SearchTask {
	public NativeSearchTask(ImageElement element) {
		super(element);
	}
}
