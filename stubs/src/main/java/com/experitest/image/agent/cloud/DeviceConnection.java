// Stand-in: DeviceConnection
package com.experitest.image.agent.cloud;

public class DeviceConnection {
}
