// Stand-in for the licence library's feature list: no licence, so no feature is granted.
package com.experitest.License;

import java.util.Collections;
import java.util.Set;

import talberen.FeatureFlag;

public class LicenseFeatures {
	private static final LicenseFeatures instance = new LicenseFeatures();

	public static LicenseFeatures getInstance() {
		return instance;
	}

	public Set<FeatureFlag> getFeatures() {
		return Collections.emptySet();
	}

	public boolean hasFeature(FeatureFlag flag) {
		return false;
	}
}
