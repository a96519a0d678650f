/*
 * Singleton redo action with a Ctrl+Y accelerator and a Y mnemonic (key code 89) that redoes the
 * scenario table's next undone edit. It is disabled by reset and re-enabled by onFinish, and
 * performAction disables it once the undo manager has nothing left to redo.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public final class RedoAction extends ActionBase implements ScriptResultListener {

	private static RedoAction instance = new RedoAction();
	
	
	public static RedoAction getInstance() {
	    return instance;
	}

    private RedoAction() {
		super(UiUtils.getString("redo.Test.Action.text"), "RedoAction");
		ScriptRunner.getInstance().addListener(this);
		putValue("ShortDescription", this.text);
		putValue("MnemonicKey", new Integer(89));
		putValue("AcceleratorKey", KeyStroke.getKeyStroke(89, 2));
		setEnabled(true);
	}

    @Override
    public final void performAction(ActionEvent e) {
        ScenarioTableModel model = ScenarioTableModel.getInstance();
        // The redo runs only when the undo manager allows it, and setUndoButtonsEnabled(true)
        // follows it.
        if (model.undoManager.canRedo()) {
            model.getInstance();
            ScenarioTableModel.redo();
            model.getInstance();
            ScenarioTableModel.setUndoButtonsEnabled(true);
        }
        // The check is repeated after the redo, so using up the last redo disables this action.
        model = ScenarioTableModel.getInstance();
        if (!model.undoManager.canRedo()) {
            setEnabled(false);
        }
    }
    
	@Override
	public final void onStart() {
	}

	@Override
	public final boolean reset() {
		setEnabled(false);
		return true;
	}

	@Override
	public final void onFinish() {
		setEnabled(true);
	}

	@Override
	public final void onResult(Map<String, Object> result) {
	}

	@Override
	public final void stop() {
	}
}
