// Stand-in for the library's start-up latch: the starter waits until the UI has released it.
package com.experitest.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StartupLatch {
	private final CountDownLatch latch = new CountDownLatch(1);

	public void release() {
		latch.countDown();
	}

	public boolean await(long millis) throws InterruptedException {
		return latch.await(millis, TimeUnit.MILLISECONDS);
	}
}
