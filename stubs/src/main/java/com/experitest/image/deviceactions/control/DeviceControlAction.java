// Stand-in.
package com.experitest.image.deviceactions.control;

public class DeviceControlAction {
}
