// Stand-in: RemoteAgentManager
package com.experitest.image.agent.remote;

public class RemoteAgentManager {
}
