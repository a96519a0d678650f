// Stand-in for the device library's non-instrumented mode manager: remembers the devices it was enabled for.
package com.experitest.device.ios.mode;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NonInstrumentedModeManager {
	private static final NonInstrumentedModeManager instance = new NonInstrumentedModeManager();
	private final Set<String> enabled = new CopyOnWriteArraySet<String>();

	public static NonInstrumentedModeManager getInstance() {
		return instance;
	}

	public void enable(String device, boolean enable, Object listener) {
		if (enable) {
			enabled.add(device);
		} else {
			enabled.remove(device);
		}
	}

	public void validate(String device, boolean silent) {
		if (!enabled.contains(device)) {
			throw new IllegalStateException("Non-instrumented mode is not enabled for " + device);
		}
	}
}
