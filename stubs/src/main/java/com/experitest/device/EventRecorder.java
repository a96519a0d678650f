package com.experitest.device;

public class EventRecorder {
}
