package com.experitest.device.android;

public enum ConflictingSoftware {
}
