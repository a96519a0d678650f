package com.experitest.device.instrumentation.wp;

public class WpInstrumentation {
}
