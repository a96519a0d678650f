// Stand-in: DeviceEvent
package com.experitest.image.agent.model;

public class DeviceEvent {
}
