// Stand-in: WindowsPhoneConnectivityTask
package com.experitest.image.agent.wp.connectivity;

public class WindowsPhoneConnectivityTask {
}
