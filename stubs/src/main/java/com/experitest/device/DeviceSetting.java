package com.experitest.device;

public enum DeviceSetting {
}
