// Stand-in.
package com.experitest.image.view;

public class ImageViewObserver {
}
