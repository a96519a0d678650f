// Stand-in: CloudServerSettings
package com.experitest.image.agent.cloud;

public class CloudServerSettings {
}
