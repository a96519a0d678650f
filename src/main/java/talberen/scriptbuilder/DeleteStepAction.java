/*
 * Deletes the selected scenario commands through ScenarioTableModel, bound to menu-shortcut+D with
 * mnemonic D. Its single instance listens to the ScriptRunner: reset marks a run as active and
 * disables the action, and onFinish clears that mark and enables it. Selection and input-edit
 * events recompute the enabled state from the running flag and the current command count.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public final class DeleteStepAction extends ActionBase implements ScriptResultListener, ValidationListener {
	private static DeleteStepAction instance = new DeleteStepAction();
	
	/**
	 * True between the runner's reset and onFinish calls; the validation callbacks read it so that
	 * edits made during a run cannot re-enable deletion.
	 */
	private boolean running;
	
	public static DeleteStepAction getInstance() {
		return instance;
	}
	
	private DeleteStepAction() {
		super(UiUtils.getString("delete.Step.Action.text"), "DeleteStepAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	    setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent e) {
		ScenarioTableModel.getInstance().deleteSelectedCommands();
	}

	@Override
	public void onStart() {		
	}

	@Override
	public boolean reset() {
		running = true;
		setEnabled(false);
		return true;
	}

	@Override
	public void onFinish() {
		running = false;
		// Enables the action unconditionally, even when only one command remains, until the next
		// selection or input event recomputes the state.
		setEnabled(true);
	}

	@Override
	public void onResult(Map<String, Object> result) {
		
	}

	@Override
	public void stop() {		
	}

	@Override
	public void onInputEdited(String input) {
		if (running || ScenarioTableModel.getInstance().scenarioModel.commands.size() == 1) {
			setEnabled(false);
		} else {
			setEnabled(true);	
		}
	}

	@Override
	public void onSelectionChanged(int index) {
		if (running || ScenarioTableModel.getInstance().scenarioModel.commands.size() == 1) {
			setEnabled(false);
		} else {
			setEnabled(true);	
		}
	}

	@Override
	public void onParameterChanged() {		
	}

	@Override
	public void onCommandsChanged() {		
	}

	@Override
	public void onSessionReset() {		
	}

	@Override
	public void onSceneLoaded() {		
	}
}
