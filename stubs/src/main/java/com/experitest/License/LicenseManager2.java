// Stand-in for the licence library's feature and device-type licences: no licence, no dongle, so
// nothing is granted and every login is refused.
package com.experitest.License;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import Aladdin.Hasp;
import com.experitest.device.DeviceType;
import talberen.FeatureFlag;

/**
 * Singleton whose checks all answer no: login, isActivated and isDeactivationDisabled return
 * false, and each feature or device-type lookup gives a new empty collection, while getAllFeatures
 * lists every FeatureFlag.
 */
public class LicenseManager2 {
	private static final LicenseManager2 instance = new LicenseManager2();
	public final boolean canExtend = false;
	public final License2 licenseInfo = new License2();

	public static LicenseManager2 getInstance() {
		return instance;
	}

	public static Collection<FeatureFlag> getAllFeatures() {
		return Arrays.asList(FeatureFlag.values());
	}

	public static boolean login(Hasp hasp) {
		return false;
	}

	public void logout() {
	}

	public void init() {
	}

	public String getVersion() {
		return LicenseManager3.getInstance().getVersion();
	}

	public boolean isActivated() {
		return false;
	}

	public boolean isDeactivationDisabled() {
		return false;
	}

	public Properties getProperties() {
		return new Properties();
	}

	public Set<FeatureFlag> getFeatures() {
		return new HashSet<FeatureFlag>();
	}

	public HashSet<FeatureFlag> getLicensedFeatures(int agent) {
		return new HashSet<FeatureFlag>();
	}

	public Set<DeviceType> getDeviceTypes() {
		return new HashSet<DeviceType>();
	}

	public HashMap<FeatureFlag, Object> getDeviceTypes(int agent) {
		return new HashMap<FeatureFlag, Object>();
	}

	public Set<DeviceType> getLicensedDeviceTypes() {
		return new HashSet<DeviceType>();
	}

	public HashMap<FeatureFlag, ErrorReporter> getLicenses(int agent) {
		return new HashMap<FeatureFlag, ErrorReporter>();
	}
}
