// Stand-in for the image library's web search step of an element.
package com.experitest.image;

public class WebSearchTask extends SearchTask {
	public WebSearchTask(ImageElement element) {
		super(element);
	}
}
