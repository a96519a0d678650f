package com.experitest.device;

public class AndroidDevice extends Device {
}
