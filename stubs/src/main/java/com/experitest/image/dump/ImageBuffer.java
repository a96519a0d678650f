// Stand-in.
package com.experitest.image.dump;

public class ImageBuffer {
}
