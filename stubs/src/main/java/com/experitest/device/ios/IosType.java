package com.experitest.device.ios;

public enum IosType {
}
