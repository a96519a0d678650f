// Stand-in for the library's progress/cancel callback that long jobs report to and poll.
package com.experitest.utils;

public interface ChangeEvent2 {
	void setRange(int min, int max);

	void reportProgress(int progress);

	boolean isStopped();

	void dispose();
}
