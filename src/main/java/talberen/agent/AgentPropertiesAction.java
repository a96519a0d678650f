/*
 * A single shared Swing action that opens an AgentsConfigDialog over the application's main frame
 * whenever it fires. Its text, tooltip and mnemonic are fixed once, when the class loads.
 */
package talberen.agent;

import talberen.AgentsConfigDialog;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;

public final class AgentPropertiesAction extends ActionBase {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares one action.
	 */
	private static AgentPropertiesAction instance = new AgentPropertiesAction();
	
	public final static AgentPropertiesAction getInstance()
	{
		return instance;
	}
	
	private AgentPropertiesAction()
	{
		super(UiUtils.getString("agent.Properties.Action.text"),"AgentPropertiesAction");
		putValue(Action.SHORT_DESCRIPTION, text);
		// Alt plus A triggers the action from its menu.
		putValue(Action.MNEMONIC_KEY,new Integer ( KeyEvent.VK_A  ));
		
		setEnabled(true);
		
	}
	@Override
	public final void performAction(ActionEvent e) {
		
		// A new dialog is built on each call, so no dialog state carries over between openings.
		final AgentsConfigDialog agentsConfigDialog = new AgentsConfigDialog(ApplicationController.getInstance().getFrame(), true);
		agentsConfigDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		agentsConfigDialog.setVisible(true);
	}

}
