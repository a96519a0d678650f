package com.experitest.device.ios.mode;

public class NonInstrumentedModeManager {
}
