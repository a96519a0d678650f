package com.experitest.device;

public class DeviceInitializer {
}
