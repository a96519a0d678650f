package com.experitest.device.ios.apps;

public class IosAppRegistry {
}
