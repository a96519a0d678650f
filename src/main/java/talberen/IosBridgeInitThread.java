/*
 * Starts the iOS bridge on a named background thread; the app passed to the constructor is not
 * kept.
 */
package talberen;

import com.experitest.image.agent.iphone.iosbridge.IosBridge;

final class IosBridgeInitThread extends Thread {
	IosBridgeInitThread(TalbeRenApp talbeRenApp, String string) {
		super(string);
	}

	@Override
	public final void run() {
		IosBridge.start();
	}
}
