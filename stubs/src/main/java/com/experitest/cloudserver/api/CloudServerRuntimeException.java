// Stand-in: CloudServerRuntimeException
package com.experitest.cloudserver.api;

public class CloudServerRuntimeException extends RuntimeException {
}
