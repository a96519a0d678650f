// Stand-in: ConnectionStatus
package com.experitest.image.agent.cloud;

public class ConnectionStatus {
}
