package com.experitest.device;

public enum DeviceStatus {
}
