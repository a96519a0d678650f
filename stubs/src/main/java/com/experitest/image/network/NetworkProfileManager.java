// Stand-in for the image library's network profiles: the names offered, with "NONE" for no shaping.
package com.experitest.image.network;

public class NetworkProfileManager {
	private static final NetworkProfileManager INSTANCE = new NetworkProfileManager();
	private static final String[] PROFILES = { "2G", "3G", "4G", "WiFi", "Offline" };

	public static NetworkProfileManager getInstance() {
		return INSTANCE;
	}

	/** The profile names, "NONE" first when withNone is set. */
	public String[] getProfileNames(boolean withNone) {
		if (!withNone) {
			return PROFILES.clone();
		}
		String[] names = new String[PROFILES.length + 1];
		names[0] = "NONE";
		System.arraycopy(PROFILES, 0, names, 1, PROFILES.length);
		return names;
	}
}
