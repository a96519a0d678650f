/*
 * Starts the agent at the list position given at construction, using the manager's context. If
 * start returns false, an HTML error names the agent's port and suggests another port; an
 * exception is only logged. In every case the owning dialog updates its state at the end.
 */
package talberen;

import com.experitest.License.ErrorReporter;
import com.experitest.image.agent.Agent;
import com.experitest.image.agent.AgentManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartAgentListener implements ActionListener {
    private AgentsConfigDialog owner;
    private int index;

    StartAgentListener(AgentsConfigDialog _owner, int _index) {
        this.owner = _owner;
        this.index = _index;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AgentManager manager = AgentManager.getInstance();
        try {
            Agent agent = (Agent) manager.agents.get(this.index);
            // A false return is reported to the user, while an exception, for example from a bad
            // index, goes only to the log.
            if (!agent.start(manager.context)) {
                ErrorReporter.showError("<html>Failed to start Agent on port " + agent.port
                        + ".<br>Please try to configure the Agent to use a different port.</html>",
                        "Error while starting The Agent");
            }
        } catch (Exception ex) {
            AgentManager._log.error("Failed to start Agent", ex);
        }
        // The catch block does not return, so the dialog is refreshed after a success and after
        // either kind of failure.
        this.owner.updateState();
    }
}
