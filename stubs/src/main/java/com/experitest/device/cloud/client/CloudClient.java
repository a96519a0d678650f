// Stand-in for the device library's cloud client: holds no connection.
package com.experitest.device.cloud.client;

public class CloudClient {
	private static final CloudClient instance = new CloudClient();

	public static CloudClient getInstance() {
		return instance;
	}

	public void shutdown() {
	}
}
