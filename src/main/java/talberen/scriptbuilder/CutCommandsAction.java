/*
 * Cuts the selected scenario commands by copying them through ScenarioTableModel and then deleting
 * them, bound to menu-shortcut+X. Its single instance registers with the ScriptRunner at class
 * load, so a run disables it through reset and onFinish enables it again. The validation callbacks
 * are left empty.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public final class CutCommandsAction extends ActionBase implements ScriptResultListener, ValidationListener {
	private static CutCommandsAction instance = new CutCommandsAction();
	
	public static CutCommandsAction getInstance() {
		return instance;
	}
	
	private CutCommandsAction() {
		super(UiUtils.getString("cut.Action.text"), "CutCommandsAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, text);
		
	    // Same modifier lookup as the copy action, so cut pairs the platform's menu key with X.
	    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	    putValue(ACCELERATOR_KEY, key);
	    setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent e) {
		// The copy runs before the delete so that it still sees the selected rows while they are
		// in the model.
		ScenarioTableModel.getInstance().copySelectedCommands();
		ScenarioTableModel.getInstance().deleteSelectedCommands();
	}

	@Override
	public void onStart() {
	}

	@Override
	public boolean reset() {
		setEnabled(false);
		return true;
	}

	@Override
	public void onFinish() {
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
	}

	@Override
	public void onSelectionChanged(int index) {		
	}

	@Override
	public void onSceneLoaded() {		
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
}
