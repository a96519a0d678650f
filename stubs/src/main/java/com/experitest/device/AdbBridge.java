package com.experitest.device;

public class AdbBridge {
}
