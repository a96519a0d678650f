// Stand-in for the agent's registry of controllers: one controller for each running local agent's port.
package com.experitest.image.agent;

import java.util.HashMap;
import java.util.Map;

public class ControllerRegistry {
	private static final ControllerRegistry instance = new ControllerRegistry();
	private final Map<Integer, Controller> controllers = new HashMap<>();

	public static ControllerRegistry getInstance() {
		return instance;
	}

	/** The controller of the agent running on this port, or null when none runs there. */
	public synchronized Controller getController(int port) {
		Agent agent = AgentManager.getInstance().getAgent(port);
		if (agent == null) {
			controllers.remove(port);
			return null;
		}
		return controllers.computeIfAbsent(port, p -> new Controller(agent, p));
	}
}
