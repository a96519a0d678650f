// Stand-in: AgentEventRegistry
package com.experitest.image.agent.cloud;

public class AgentEventRegistry {
}
