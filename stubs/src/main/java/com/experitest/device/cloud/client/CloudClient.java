package com.experitest.device.cloud.client;

public class CloudClient {
}
