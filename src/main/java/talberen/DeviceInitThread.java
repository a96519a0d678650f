package talberen;

import com.experitest.device.DeviceInitializer;

final class DeviceInitThread extends Thread {
	/**
	 * Runs device initialization on this separate thread, under the given thread name.
	 */
	DeviceInitThread(TalbeRenApp talbeRenApp, String string) {
		super(string);
	}

	@Override
	public final void run() {
		DeviceInitializer.initialize();
	} // end of run method
} // end of DeviceInitThread class
