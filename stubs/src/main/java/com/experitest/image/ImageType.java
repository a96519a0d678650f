// Stand-in for the image library's kind of image item.
package com.experitest.image;

public enum ImageType {
	IMAGE, TEXT
}
