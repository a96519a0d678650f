// Stand-in: CloudServerUserInfo
package com.experitest.cloudserver.api;

public class CloudServerUserInfo {
}
