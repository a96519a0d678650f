// Stand-in: CloudLicenseMonitorTask
package com.experitest.image.agent.cloud;

public class CloudLicenseMonitorTask {
}
