/*
 * Copies the selected scenario commands through the shared ScenarioTableModel when triggered from
 * a menu or by its menu-shortcut+C accelerator. A single instance is built when the class loads,
 * and its constructor registers it with the ScriptRunner. The runner calls reset at the start of a
 * run, which disables the action, and onFinish at the end, which enables it again. Its validation
 * callbacks do nothing.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public final class CopyCommandsAction extends ActionBase implements ScriptResultListener, ValidationListener {
	private static CopyCommandsAction instance = new CopyCommandsAction();
	
	public static CopyCommandsAction getInstance() {
		return instance;
	}
	
	private CopyCommandsAction() {
		super(UiUtils.getString("copy.Action.text"), "CopyCommandsAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, text);
		
	    // getMenuShortcutKeyMask returns the platform's menu modifier, so the shortcut uses that
	    // platform's usual copy modifier together with C.
	    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	    putValue(ACCELERATOR_KEY, key);
	    setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent e) {
		ScenarioTableModel.getInstance().copySelectedCommands();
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
