package com.experitest.device;

public class DeviceId {
}
