// Stand-in for the compact recorder of Android and iOS device frames: the same as the recorder.
package com.experitest.recorder;

import com.experitest.device.Device2;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;

import talberen.model.Platform;

public class CompactRecorder extends Recorder {
	public CompactRecorder(RecorderStep[] steps, RecorderConfig config, String name, boolean b1, boolean b2,
			Platform platform, Device2 device, boolean recordSteps, boolean recordImages, ScreenPanel panel) {
		super(steps, config, name, b1, b2, platform, device, recordSteps, recordImages, panel);
	}
}
