// Stand-in for the licence library's per-session feature list: no feature is granted.
package com.experitest.License;

import java.util.Collections;
import java.util.Set;

import talberen.FeatureFlag;

public class ProjectSessionManager {
	private static final ProjectSessionManager instance = new ProjectSessionManager();

	public static ProjectSessionManager getInstance() {
		return instance;
	}

	public Set<FeatureFlag> getFeatures() {
		return Collections.emptySet();
	}
}
