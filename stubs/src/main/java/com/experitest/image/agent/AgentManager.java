// Stand-in: AgentManager
package com.experitest.image.agent;

public class AgentManager {
}
