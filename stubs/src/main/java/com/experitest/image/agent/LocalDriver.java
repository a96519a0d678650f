// Stand-in for the agent's local web driver: there is no browser driver to run, so closing it has nothing to do.
package com.experitest.image.agent;

public class LocalDriver {
	private static final LocalDriver instance = new LocalDriver();

	public static LocalDriver getInstance() {
		return instance;
	}

	public static void close() {
	}
}
