// Stand-in for the licence library's activation front: there is no licence server, so activation
// and requests are refused and no feature is allowed.
package com.experitest.License;

public class LicenseManager {
	private static final LicenseManager instance = new LicenseManager();

	public static LicenseManager getInstance() {
		return instance;
	}

	public boolean activate(String name, String phone, String email) {
		ErrorReporter.reportError("No licence server is available; the licence was not activated.", "Licence");
		return false;
	}

	public boolean submit(String name, String company, String email) {
		ErrorReporter.reportError("No licence server is available; the request was not sent.", "Licence");
		return false;
	}

	public boolean isFeatureAllowed(String name, int agent) {
		return false;
	}
}
