// Stand-in for the recorder's start-up set-up: the stand-in recorder needs none.
package com.experitest.recorder;

public class RecorderSetup {
	public static void init() {
	}
}
