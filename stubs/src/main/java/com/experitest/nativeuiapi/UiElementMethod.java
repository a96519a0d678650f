// Stand-in for the library's description of a native UI element method: its name and the script
// that calls it.
package com.experitest.nativeuiapi;

import com.experitest.device.DeviceType;

public class UiElementMethod {
	private final String mn;

	public UiElementMethod(String mn) {
		this.mn = mn;
	}

	public String getMn() {
		return mn;
	}

	public String getCallScript(DeviceType type) {
		return mn + "()";
	}

	@Override
	public String toString() {
		return mn;
	}
}
