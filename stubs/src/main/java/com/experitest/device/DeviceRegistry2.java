package com.experitest.device;

public class DeviceRegistry2 {
}
