// Stand-in for the automation client's connection settings: agent host and port.
package com.experitest.client;

public class Configuration {
	private String host = "127.0.0.1";
	private int port = 8889;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
