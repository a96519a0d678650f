// Stand-in for the cloud server's failure: a request the in-memory cloud server refuses.
package com.experitest.cloudserver.api;

public class CloudServerRuntimeException extends RuntimeException {
	public CloudServerRuntimeException(String message) {
		super(message);
	}
}
