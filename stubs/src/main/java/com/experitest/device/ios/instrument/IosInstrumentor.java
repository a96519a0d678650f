package com.experitest.device.ios.instrument;

public class IosInstrumentor {
}
