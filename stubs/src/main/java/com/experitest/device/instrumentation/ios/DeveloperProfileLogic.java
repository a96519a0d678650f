package com.experitest.device.instrumentation.ios;

public class DeveloperProfileLogic {
}
