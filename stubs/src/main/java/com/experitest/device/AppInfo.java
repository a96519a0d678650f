package com.experitest.device;

public interface AppInfo {
}
