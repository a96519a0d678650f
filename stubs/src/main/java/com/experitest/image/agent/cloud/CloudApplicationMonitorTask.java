// Stand-in: CloudApplicationMonitorTask
package com.experitest.image.agent.cloud;

public class CloudApplicationMonitorTask {
}
