// Stand-in for the image library's capture options: what a capture is taken from.
package com.experitest.image.capture;

public class CaptureOptions {
	/** the device (or other target) captured */
	public Object device;

	public CaptureOptions(Object device) {
		this.device = device;
	}
}
