// Stand-in for the device library's registry of the iOS applications at hand.
package com.experitest.device.ios.apps;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import com.experitest.device.BaseApplication;

public class IosAppRegistry {
	private static final IosAppRegistry instance = new IosAppRegistry();
	private final Set<BaseApplication> apps = new CopyOnWriteArraySet<BaseApplication>();

	public static IosAppRegistry getInstance() {
		return instance;
	}

	public void update(BaseApplication app, boolean present) {
		if (present) {
			apps.add(app);
		} else {
			apps.remove(app);
		}
	}
}
