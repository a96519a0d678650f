// Stand-in for the cloud server's user record: name and role of a user of the in-memory cloud server.
package com.experitest.cloudserver.api;

public class CloudServerUserInfo {
	private final String username;
	private final String role;

	public CloudServerUserInfo(String username, String role) {
		this.username = username;
		this.role = role;
	}

	public String getUsername() {
		return username;
	}

	public String getRole() {
		return role;
	}
}
