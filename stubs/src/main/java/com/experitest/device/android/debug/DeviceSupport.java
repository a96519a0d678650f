package com.experitest.device.android.debug;

public class DeviceSupport {
}
