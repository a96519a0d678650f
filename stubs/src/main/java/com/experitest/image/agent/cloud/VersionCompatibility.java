// Stand-in for the licence/cloud server version check: versions agree when their major and minor parts agree.
package com.experitest.image.agent.cloud;

import org.apache.log4j.Logger;

public class VersionCompatibility {
	private static final Logger log = Logger.getLogger(VersionCompatibility.class);

	public static boolean isCompatible(String licenseVersion, String serverVersion) {
		return majorMinor(licenseVersion).equals(majorMinor(serverVersion));
	}

	public static void reportIncompatible(String licenseVersion, String serverVersion) {
		log.warn("Licence version " + licenseVersion + " does not match cloud server version " + serverVersion);
	}

	private static String majorMinor(String version) {
		String[] parts = version.split("[._]");
		return parts.length > 1 ? parts[0] + "." + parts[1] : parts[0];
	}
}
