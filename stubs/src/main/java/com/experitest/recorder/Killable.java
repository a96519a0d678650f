// Stand-in for what a recorder can end: a process or window that is killed.
package com.experitest.recorder;

public interface Killable {
	void kill();
}
