package com.experitest.device;

public interface DeviceListener {
}
