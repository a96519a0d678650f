// Stand-in for the library's thread factory: daemon threads under the given name.
package com.experitest.utils;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
	private final String name;

	public NamedThreadFactory(String name) {
		this.name = name;
	}

	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}
}
