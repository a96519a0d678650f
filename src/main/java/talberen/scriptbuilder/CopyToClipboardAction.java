/*
 * Puts the script code produced by ShowCodeAction onto the system clipboard and shows a short
 * toast confirming it. Its single instance registers with the ScriptRunner when the class loads,
 * so reset disables it during a run and onFinish enables it again.
 */
package talberen.scriptbuilder;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public final class CopyToClipboardAction extends ActionBase implements ScriptResultListener{
private static CopyToClipboardAction instance = new CopyToClipboardAction();
	
	public static CopyToClipboardAction getInstance() {
		return instance;
	}
	
	private CopyToClipboardAction() {
		super(UiUtils.getString("copy.To.Clipboard.Action.text"), "CopyToClipboardAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_K));
		// Unlike the copy and cut actions, this accelerator uses a fixed Ctrl modifier rather than
		// the platform menu-shortcut key.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
	    setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent e) {
		String code = ShowCodeAction.getInstance().getCode();
		StringSelection ss = new StringSelection(code);
		// With a null owner, this action is not told when another program later replaces the
		// clipboard contents.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
		MessageDialogs.showToast("Code copied to clipboard");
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
}
