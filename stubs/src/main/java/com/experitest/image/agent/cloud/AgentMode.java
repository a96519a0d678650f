// Stand-in: AgentMode
package com.experitest.image.agent.cloud;

public enum AgentMode {
}
