// Stand-in: CloudServerApplicationInfo
package com.experitest.cloudserver.api;

public class CloudServerApplicationInfo {
}
