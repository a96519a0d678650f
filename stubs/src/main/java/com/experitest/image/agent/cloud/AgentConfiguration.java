// Stand-in: AgentConfiguration
package com.experitest.image.agent.cloud;

public class AgentConfiguration {
}
