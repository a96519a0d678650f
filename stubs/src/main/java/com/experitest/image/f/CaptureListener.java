// Stand-in for the image library's listener of a capture's repaint events.
package com.experitest.image.f;

import com.experitest.image.capture.CaptureOptions;

public interface CaptureListener {
	void onRepaintEventE(CaptureOptions options);

	void onRepaintEventF(CaptureOptions options);
}
