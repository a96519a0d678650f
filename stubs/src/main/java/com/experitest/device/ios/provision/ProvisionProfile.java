package com.experitest.device.ios.provision;

public class ProvisionProfile {
}
