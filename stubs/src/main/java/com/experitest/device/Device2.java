package com.experitest.device;

public class Device2 {
}
