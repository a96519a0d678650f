// Stand-in: AgentDevice
package com.experitest.image.agent.model;

public class AgentDevice {
}
