package com.experitest.device;

public class Device extends Device2 {
}
