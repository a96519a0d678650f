// Stand-in for the device library's debug session listener.
package com.experitest.device.debug.session;

import com.experitest.device.Device2;

public interface DebugSessionListener {
	void onDebugStateChanged(Device2 debugging);

	void refresh();
}
