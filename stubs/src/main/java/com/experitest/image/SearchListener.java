// Stand-in for the image library's listener of an element's search steps.
package com.experitest.image;

public interface SearchListener {
	void onStart(SearchTask task);

	void onFinish(SearchTask task, SearchResult result);
}
