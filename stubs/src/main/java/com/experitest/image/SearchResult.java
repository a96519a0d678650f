// Stand-in for the image library's search result: per kind of search, whether it ran and how often it found the element.
package com.experitest.image;

public class SearchResult {
	public boolean imageSucceeded, textSucceeded, nativeSucceeded, webSucceeded;
	public int imageCount, textCount, nativeCount, webCount;
	public String error;
}
