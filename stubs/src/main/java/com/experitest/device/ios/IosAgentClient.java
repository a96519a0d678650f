package com.experitest.device.ios;

public class IosAgentClient {
}
