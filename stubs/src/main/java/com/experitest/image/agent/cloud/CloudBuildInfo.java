// Stand-in for the cloud server's build information.
package com.experitest.image.agent.cloud;

public class CloudBuildInfo {
	public final String buildVersion;

	public CloudBuildInfo(String buildVersion) {
		this.buildVersion = buildVersion;
	}
}
