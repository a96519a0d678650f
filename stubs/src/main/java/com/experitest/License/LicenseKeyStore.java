// Stand-in for the licence library's key store: it holds no key, so there is nothing to remove.
package com.experitest.License;

public class LicenseKeyStore {
	private static final LicenseKeyStore instance = new LicenseKeyStore();

	public static LicenseKeyStore getInstance() {
		return instance;
	}

	public boolean removeKey(String key) {
		return false;
	}
}
