// Stand-in for the image library's view observer of the studio model; plain: it ignores the events.
package com.experitest.image.view;

import com.experitest.image.ImageModelObserver;

public class ImageViewObserver extends ImageModelObserver {
	private static final ImageViewObserver INSTANCE = new ImageViewObserver();

	public static ImageViewObserver getInstance() {
		return INSTANCE;
	}
}
