// Stand-in for the scheduled task that runs the Windows Phone connectivity monitor.
package com.experitest.image.agent.wp.connectivity;

public class WindowsPhoneConnectivityTask implements Runnable {
	private final WindowsPhoneConnectivityMonitor monitor;

	public WindowsPhoneConnectivityTask(WindowsPhoneConnectivityMonitor monitor) {
		this.monitor = monitor;
	}

	public void run() {
		monitor.check();
	}
}
