// Stand-in for the device library's per-device connection settings, kept in the device's properties.
package com.experitest.device;

public enum DeviceSetting {
	QUALITY("10", "100", "10", "70"), REFRESH("50", "2000", "50", "200"), REFRESH_ALT("50", "2000", "50", "200"),
	WINDOW("1", "10", "1", "3");

	public final String minValue;
	public final String maxValue;
	public final String stepSize;
	public final String defaultValue;

	DeviceSetting(String minValue, String maxValue, String stepSize, String defaultValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.stepSize = stepSize;
		this.defaultValue = defaultValue;
	}

	private String key() {
		return "setting." + name().toLowerCase();
	}

	public int getValue(Device2 device) {
		String v = device.getProperty(key());
		return Integer.parseInt(v != null ? v : defaultValue);
	}

	public void setValue(Device2 device, String value) {
		device.setProperty(key(), value);
	}
}
