// Stand-in for the library's default progress callback: shows nothing and is never cancelled.
package com.experitest.utils;

public class ProgressCallback implements ChangeEvent2 {
	public static ProgressCallback create() {
		return new ProgressCallback();
	}

	public void setRange(int min, int max) {
	}

	public void reportProgress(int progress) {
	}

	public boolean isStopped() {
		return false;
	}

	public void dispose() {
	}
}
