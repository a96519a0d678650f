package com.experitest.device.ios.install;

public class IpaInstaller {
}
