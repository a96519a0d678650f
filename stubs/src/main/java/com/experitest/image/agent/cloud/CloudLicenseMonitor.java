// Stand-in: CloudLicenseMonitor
package com.experitest.image.agent.cloud;

public class CloudLicenseMonitor {
}
