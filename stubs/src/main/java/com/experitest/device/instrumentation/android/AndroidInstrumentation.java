package com.experitest.device.instrumentation.android;

public class AndroidInstrumentation {
}
