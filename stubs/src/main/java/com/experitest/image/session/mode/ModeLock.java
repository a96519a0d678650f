// Stand-in for the image library's lock class that mode changes synchronise on.
package com.experitest.image.session.mode;

public final class ModeLock {
	private ModeLock() {
	}
}
