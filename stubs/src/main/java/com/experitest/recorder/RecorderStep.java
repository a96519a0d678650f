// Stand-in for a kind of step a device screen recorder may record; the stand-in recorders record none.
package com.experitest.recorder;

public class RecorderStep {
	public final String name;

	public RecorderStep(String name) {
		this.name = name;
	}
}
