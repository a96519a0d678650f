// Stand-in for the library's configuration store: its keys live among the program's settings.
package com.experitest.config;

import com.experitest.settings.SettingsStore;

public class Configuration {
	private static final Configuration instance = new Configuration();

	public static Configuration getInstance() {
		return instance;
	}

	// A null value removes the key.
	public void setProperty(String key, String value) {
		SettingsStore.activeStore.putSetting(key, value);
	}
}
