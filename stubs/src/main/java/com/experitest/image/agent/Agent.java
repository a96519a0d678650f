// Stand-in: Agent
package com.experitest.image.agent;

public class Agent {
}
