// Stand-in: CloudApplicationMonitor
package com.experitest.image.agent.cloud;

public class CloudApplicationMonitor {
}
