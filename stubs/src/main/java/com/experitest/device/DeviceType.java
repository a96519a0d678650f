package com.experitest.device;

public enum DeviceType {
}
