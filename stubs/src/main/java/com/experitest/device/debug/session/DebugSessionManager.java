package com.experitest.device.debug.session;

public class DebugSessionManager {
}
