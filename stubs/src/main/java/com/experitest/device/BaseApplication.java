package com.experitest.device;

public abstract class BaseApplication implements AppInfo, DeviceAppInfo {
}
