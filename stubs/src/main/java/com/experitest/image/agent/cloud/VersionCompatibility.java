// Stand-in: VersionCompatibility
package com.experitest.image.agent.cloud;

public class VersionCompatibility {
}
