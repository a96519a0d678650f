package talberen.app.frame;

import com.experitest.image.network.NetworkConditionClient;

final class StartupDelayThread extends Thread {
	StartupDelayThread(final MainFrame frame) {
	}

	// Activates the network condition client after a 10 second delay.
	@Override
	public final void run() {
		try {
			// 10000 ms is 10 s. An interrupt cuts the wait short, and the client is activated
			// either way.
			Thread.sleep(10000L);
		} catch (final InterruptedException ignored) {
		}

		NetworkConditionClient.getInstance().setActive(true);
	}
}
