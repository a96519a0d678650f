// Stand-in for the worker that starts a recording on the chosen target and yields the target's platform.
package com.experitest.recorder;

import javax.swing.SwingWorker;

import com.experitest.device.Device2;

import talberen.ProgressDialog;
import talberen.RecordingDialog;
import talberen.model.Platform;

public class RecorderStartWorker extends SwingWorker<Platform, Void> {
	private final Recorder recorder;
	private final ProgressDialog progress;
	private final RecordingDialog dialog;

	public RecorderStartWorker(Recorder recorder, ProgressDialog progress, RecordingDialog dialog) {
		this.recorder = recorder;
		this.progress = progress;
		this.dialog = dialog;
		recorder.preparing = true;
	}

	protected Platform doInBackground() {
		Object target = dialog.deviceCombo.getSelectedItem();
		Platform platform = target instanceof Device2 ? platformOf((Device2) target) : Platform.UNKNOWN;
		recorder.start(target, platform);
		return platform;
	}

	protected void done() {
		recorder.preparing = false;
		progress.dispose();
	}

	static Platform platformOf(Device2 device) {
		String type = String.valueOf(device.getDeviceType());
		if (type.toUpperCase().startsWith("ANDROID")) {
			return Platform.ANDROID;
		}
		if (type.startsWith("IPHONE") || type.startsWith("IPAD")) {
			return Platform.IPHONE;
		}
		return "BLACKBERRY".equals(type) ? Platform.BB : "WINDOWS_PHONE".equals(type) ? Platform.WINDOWS_PHONE : Platform.UNKNOWN;
	}
}
