// Stand-in for the image library's capture target (a window, the desktop, the clipboard or a device).
package com.experitest.image;

import java.awt.Rectangle;
import java.util.List;

import com.experitest.image.capture.CaptureOptions;
import com.experitest.image.dump.ImageBuffer;

import talberen.ProgressDialog;
import talberen.model.Platform;

public interface Capturable {
	List<String> getWindowNames();

	void activate(String window, int timeout) throws Exception;

	Rectangle getBounds(String window);

	ImageSource getScreen(boolean refresh);

	Platform getPlatform();

	CaptureOptions getCaptureOptions(boolean ask);

	void capture(ImageBuffer buffer, ProgressDialog progress) throws Exception;
}
