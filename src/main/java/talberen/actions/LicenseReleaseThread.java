/*
 * Releases the license on exit: it removes the license manager's shutdown hook, so the hook won't
 * run at JVM exit, then closes the manager.
 */
package talberen.actions;

import com.experitest.License.LicenseManager3;

final class LicenseReleaseThread extends Thread{
	
	LicenseReleaseThread(ExitAction exitAction, String name) {
		super(name);
	}

	public final void run() {
		final LicenseManager3 licenseManager =  LicenseManager3.getInstance();
		Runtime.getRuntime().removeShutdownHook(licenseManager.shutdownHook);
		LicenseManager3.getInstance().close();
	}
}
