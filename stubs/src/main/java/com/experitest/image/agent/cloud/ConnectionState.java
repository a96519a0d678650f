// Stand-in: ConnectionState
package com.experitest.image.agent.cloud;

public enum ConnectionState {
}
