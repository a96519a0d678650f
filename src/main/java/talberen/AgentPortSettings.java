/*
 * Writes every listed agent's port and floating defaults as StudioModel overrides, building key
 * names from the agent's zero-based index.
 */
package talberen;

import talberen.model.StudioModel;

import java.util.ArrayList;

public final class AgentPortSettings
{
	public ArrayList<AgentEntry> agents = new ArrayList<AgentEntry>();
	
	public final void saveAgentSettings()
	{
		for (AgentEntry agent : agents)
		{
			AgentEntry agentEntry = agent;
			// Example: index 2 writes agent.3.port and floating.defaults.2; index 0 writes
			// agent.port and floating.defaults, plus agent.1.port with the same port.
			String suffix = "." + (agentEntry.index + 1) + ".";
			
			if (agentEntry.index == 0)
				suffix = ".";
			
			StudioModel.getInstance().setOverride(String.format("agent%sport", suffix), String.valueOf(agentEntry.port));
			
			suffix = "." + agentEntry.index;
			
			if (agentEntry.index == 0)
				suffix = "";
			
			StudioModel.getInstance().setOverride("floating.defaults" + suffix, agentEntry.floatingDefaults);

			if (agentEntry.index == 0)
				StudioModel.getInstance().setOverride("agent.1.port", String.valueOf(agentEntry.port));
		}
	}
}
