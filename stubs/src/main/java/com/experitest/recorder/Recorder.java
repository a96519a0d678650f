// Stand-in for the recorder: keeps a recording's state and steps; stand-in devices and the desktop give it none.
package com.experitest.recorder;

import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.experitest.device.Device2;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;

import talberen.model.Platform;

public class Recorder extends MouseAdapter {
	private static final Recorder instance = new Recorder();

	/** The recorder process of the current recording; none runs for the stand-in. */
	public Killable process;
	public volatile boolean recording;
	volatile boolean preparing;
	Object target;
	Platform platform;
	private final List<RecordedStep> records = new ArrayList<>();
	private final List<RecorderListener> listeners = new CopyOnWriteArrayList<>();

	Recorder() {
	}

	/** A recorder of a device screen frame. */
	public Recorder(RecorderStep[] steps, RecorderConfig config, String name, boolean b1, boolean b2, Platform platform,
			Device2 device, boolean recordSteps, boolean recordImages, ScreenPanel panel) {
		this.target = device;
		this.platform = platform;
	}

	public static Recorder getInstance() {
		return instance;
	}

	/** Starts a new recording of the target: earlier steps are dropped. */
	public synchronized void start(Object target, Platform platform) {
		records.clear();
		this.target = target;
		this.platform = platform;
		recording = true;
	}

	public synchronized void addStep(RecordedStep step) {
		records.add(step);
		for (RecorderListener listener : listeners) {
			listener.stepRecorded(step);
		}
	}

	public synchronized RecordedStep[] getRecords() {
		return records.toArray(new RecordedStep[0]);
	}

	public void addListener(RecorderListener listener) {
		listeners.add(listener);
	}
}
