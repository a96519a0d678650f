package com.experitest.device;

public interface DeviceAppInfo {
}
