// Stand-in.
package com.experitest.image.engine;

public class ImageEngine {
}
