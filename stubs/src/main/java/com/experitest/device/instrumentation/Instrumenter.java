package com.experitest.device.instrumentation;

public class Instrumenter {
}
