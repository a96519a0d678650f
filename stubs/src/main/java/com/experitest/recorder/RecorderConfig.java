// Stand-in for a device screen recorder's settings.
package com.experitest.recorder;

public class RecorderConfig {
	public boolean recordImages = true;
}
