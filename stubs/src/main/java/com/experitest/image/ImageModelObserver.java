// Stand-in.
package com.experitest.image;

public class ImageModelObserver {
}
