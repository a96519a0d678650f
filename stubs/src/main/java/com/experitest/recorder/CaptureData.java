// Stand-in for a captured screen: its image, size, platform and element dump.
package com.experitest.recorder;

import java.awt.image.BufferedImage;

import com.experitest.image.dump.ImageBuffer;

import talberen.model.Platform;

public class CaptureData {
	public BufferedImage image;
	public int width;
	public int height;
	public Platform platform;
	public ImageBuffer buffer;
}
