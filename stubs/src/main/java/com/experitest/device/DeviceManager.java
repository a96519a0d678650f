package com.experitest.device;

public class DeviceManager {
}
