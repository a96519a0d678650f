// Stand-in: CloudAgentListener
package com.experitest.image.agent.cloud;

public interface CloudAgentListener {
}
