package com.experitest.device.debug.session;

public interface DebugSessionListener {
}
