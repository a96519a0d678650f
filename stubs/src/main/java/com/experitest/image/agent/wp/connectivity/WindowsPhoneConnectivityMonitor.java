// Stand-in: WindowsPhoneConnectivityMonitor
package com.experitest.image.agent.wp.connectivity;

public class WindowsPhoneConnectivityMonitor {
}
