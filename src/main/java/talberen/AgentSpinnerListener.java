/*
 * Handles a port change in one row of the agent configuration dialog. It reads the spinner's
 * value, stores it as a numbered setting, and for the first row also sets the model's agent port.
 * If the agent manager already has an agent at that index, the agent is marked not ready, given
 * the new port and has its web server shut down. The dialog then refreshes every row.
 */
package talberen;

import com.experitest.logging.LogFactory;
import com.experitest.image.agent.Agent;
import com.experitest.image.agent.AgentManager;
import talberen.model.StudioModel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AgentSpinnerListener implements ChangeListener
{
	private int index;
	private SpinnerRowWidgets agentRow;
	private AgentsConfigDialog dialog;

	AgentSpinnerListener(AgentsConfigDialog dialog, int index, SpinnerRowWidgets row)
	{
		this.dialog = dialog;
		this.index = index;
		this.agentRow = row;
	}

	@Override
	public final void stateChanged(ChangeEvent e)
	{
		System.out.println("index: " + index);
		AgentManager agentManager = AgentManager.getInstance();
		int port = Integer.valueOf(agentRow.spinner.getValue().toString());
		LogFactory.getLogger(agentManager.getClass()).debug("Agent " + index + " set to use port " + port);
		// Setting keys are one-based, so row index 0 is stored under "agent.1.port" and row index
		// 9 under "agent.10.port".
		StudioModel.getInstance().putSetting("agent." + (index + 1) + ".port", String.valueOf(port));
		if (index == 0)
		{
			StudioModel.getInstance();
			StudioModel.setAgentPort(port);
		}

		// the agent restarts on the new port after its web server is shut down
		if (index < agentManager.agents.size())
		{
			Agent agent = (Agent) agentManager.agents.get(index);
			agent.ready = false;
			agent.port = port;
			agent.shutDownWebServer();
		}
		dialog.updateState();
	}
}
