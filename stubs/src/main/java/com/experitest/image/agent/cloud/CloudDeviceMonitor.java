// Stand-in: CloudDeviceMonitor
package com.experitest.image.agent.cloud;

public class CloudDeviceMonitor {
}
