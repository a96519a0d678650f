// Stand-in for the local agent manager: one agent, its port from the settings, started and stopped in memory.
package com.experitest.image.agent;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import talberen.model.StudioModel;

public class AgentManager {
	public static final Logger _log = Logger.getLogger(AgentManager.class);
	private static AgentManager instance;

	public final List<Agent> agents = new ArrayList<>();
	/** What the agents share when started; the stand-in agents need nothing. */
	public Object context;

	public static synchronized AgentManager getInstance() {
		if (instance == null) {
			instance = new AgentManager();
			instance.agents.add(new Agent(0, instance.getPort(0)));
		}
		return instance;
	}

	/** Starts the enabled agents. */
	public void init() {
		for (int i = 0; i < getAgentCount(); i++) {
			agents.get(i).port = getPort(i);
			if (!agents.get(i).start(context)) {
				_log.error("Failed to start " + agents.get(i));
			}
		}
	}

	/** Slot i's port: setting "agent.(i+1).port", else the model's agent port for slot 0 and 8889+i for others. */
	public int getPort(int index) {
		String value = StudioModel.getInstance().getSetting("agent." + (index + 1) + ".port");
		try {
			return value != null ? Integer.parseInt(value) : index == 0 ? StudioModel.getAgentPort() : 8889 + index;
		} catch (NumberFormatException e) {
			return 8889 + index;
		}
	}

	/** Running more than one agent is a licensed feature that the stand-in does not grant. */
	public int getAgentCount() {
		return agents.size();
	}

	public boolean isEnabled(int index) {
		return index < getAgentCount();
	}

	public boolean isRunning(int index) {
		return isEnabled(index) && agents.get(index).running;
	}

	public boolean isReady(int index) {
		return isRunning(index) && agents.get(index).ready;
	}

	/** Stops every agent. */
	public void shutDownWebServer() {
		for (Agent agent : agents) {
			agent.shutDownWebServer();
		}
	}

	/** The running agent on this port, or null. */
	public Agent getAgent(int port) {
		for (Agent agent : agents) {
			if (agent.running && agent.port == port) {
				return agent;
			}
		}
		return null;
	}
}
