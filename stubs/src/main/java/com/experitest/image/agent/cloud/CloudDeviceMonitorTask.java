// Stand-in: CloudDeviceMonitorTask
package com.experitest.image.agent.cloud;

public class CloudDeviceMonitorTask {
}
