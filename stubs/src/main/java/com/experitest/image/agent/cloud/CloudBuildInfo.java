// Stand-in: CloudBuildInfo
package com.experitest.image.agent.cloud;

public class CloudBuildInfo {
}
