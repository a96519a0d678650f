package com.experitest.device;

public enum DeviceCategories {
}
