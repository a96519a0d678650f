/*
 * Imports device applications in the background, but only when the version file reports that an
 * update is needed, and then records the version. A failed Windows Phone import only logs a
 * warning. An exception from either earlier import ends the thread before the version file is
 * written.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.image.agent.wp.WpDevice;

final class AppImportThread extends Thread { //appimport
	AppImportThread(TalbeRenApp talbeRenApp, String string) {
		super(string);
	}

	@Override
	public final void run() {
		boolean needsVersionUpdate =  VersionFileManager.needsVersionUpdate();
		if(needsVersionUpdate) {
			AndroidDevice.importApplication();
			Device.importApplication();
			try {
				WpDevice.importApplication();
			}
			catch(Exception e) {
				TalbeRenApp._log.warn("cannot import WP app: " + e.getMessage());
			}
			VersionFileManager.writeVersionFile();
		}
	} // end of run method
} // end of AppImportThread class
