package com.experitest.device;

public class DeviceGenericInfo {
}
