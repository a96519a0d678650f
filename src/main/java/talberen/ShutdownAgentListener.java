/*
 * Shuts down the web server of the agent at the list position given at construction, then has the
 * owning agents dialog update its state so it shows the change.
 */
package talberen;

import com.experitest.image.agent.Agent;
import com.experitest.image.agent.AgentManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShutdownAgentListener implements ActionListener {
    private AgentsConfigDialog owner;
    private int index;

    ShutdownAgentListener(AgentsConfigDialog _owner, int _index) {
        this.owner = _owner;
        this.index = _index;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ((Agent) AgentManager.getInstance().agents.get(this.index)).shutDownWebServer();
        this.owner.updateState();
    }
}
