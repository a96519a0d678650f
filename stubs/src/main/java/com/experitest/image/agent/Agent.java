// Stand-in for a local automation agent: a port and a started/stopped state; nothing listens on the port.
package com.experitest.image.agent;

public class Agent {
	public final int index;
	public volatile int port;
	public volatile boolean ready;
	volatile boolean running;

	public Agent(int index, int port) {
		this.index = index;
		this.port = port;
	}

	/** Fails when the port is out of range or another running agent has it. */
	public boolean start(Object context) {
		if (port <= 0 || port > 65535) {
			return false;
		}
		for (Agent other : AgentManager.getInstance().agents) {
			if (other != this && other.running && other.port == port) {
				return false;
			}
		}
		running = true;
		ready = true;
		return true;
	}

	public void shutDownWebServer() {
		running = false;
		ready = false;
	}

	public String toString() {
		return "Agent #" + (index + 1) + " (port " + port + ")";
	}
}
