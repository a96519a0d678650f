// Stand-in for the agent's mode: CLOUD only while a cloud server is connected.
package com.experitest.image.agent.cloud;

public enum AgentMode {
	CONFIGURABLE, CLOUD
}
