package com.experitest.device.ios;

public enum ConnectionType {
}
