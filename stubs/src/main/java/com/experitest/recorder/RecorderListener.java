// Stand-in for the listener of a recorder's steps.
package com.experitest.recorder;

public interface RecorderListener {
	void stepRecorded(RecordedStep step);
}
