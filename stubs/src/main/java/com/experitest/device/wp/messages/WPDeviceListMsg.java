package com.experitest.device.wp.messages;

public class WPDeviceListMsg {
}
