/*
 * Singleton action, bound to Ctrl+U (key code 85, modifier 2), that moves the selected script step
 * one row up and adds the move to the undo manager. It is disabled by reset and re-enabled by
 * onFinish. onSelectionChanged enables it only when the selected row is below the first.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.KeyStroke;

public final class MoveStepUpAction extends ActionBase implements ScriptResultListener, ValidationListener {

	private static MoveStepUpAction instance = new MoveStepUpAction();
	
	public static MoveStepUpAction getInstance() {
		return instance;
	}

	private MoveStepUpAction() {
		super(UiUtils.getString("move.Step.Up.Action.text"), "MoveStepUpAction");
		ScriptRunner.getInstance().addListener(this);
		putValue("ShortDescription", this.text);
		putValue("AcceleratorKey", KeyStroke.getKeyStroke(85, 2));
		setEnabled(true);
	}

	@Override
	public final void performAction(ActionEvent e) {
		ScenarioTableModel model = ScenarioTableModel.getInstance();
        int row = model.table.getSelectedRow();
        
		// Row 0 has nothing above it and -1 means no selection, so in both cases the script is
		// left unchanged.
		if (row > 0) {
		    model.scenarioModel.modified = true;
	        TestScript scenario = model.scenarioModel;
	        ArrayList list = scenario.commands;
	        if (model.table != null) {
	            int rowIndex = model.table.getSelectedRow();
	            // After the removal the step is reinserted one slot earlier: [A, B, C] with B
	            // selected becomes [B, A, C].
	            list.add(rowIndex - 1, (ScriptCommand) list.remove(rowIndex));
	            // row and rowIndex both hold the selection read before the change, so the
	            // selection moves to the step's new row.
	            model.table.getSelectionModel().setSelectionInterval(row - 1, row - 1);
	            model.fireTableRowsUpdated(rowIndex - 1, rowIndex);
	            CommandManager.getInstance().notifyIndexChanged(row - 1);
	            // The edit gets the index from before the move, and Undo is enabled for the new
	            // edit.
	            MoveRowUpEdit edit = new MoveRowUpEdit(model, rowIndex);
	            model.undoManager.addEdit(edit);
	            UndoAction.getInstance().setEnabled(true);
	        }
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

	@Override
	public final void onInputEdited(String value) {
	}

	@Override
	public final void onSelectionChanged(int value) {
		if (value == -1) {
			setEnabled(false);
			return;
		}
		boolean enable = false;
		
		ScenarioTableModel model = ScenarioTableModel.getInstance();
        if (model.table != null && model.table.getSelectedRow() > 0) {
            enable = true;
        }
        
		if (enable) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	@Override
	public final void onSceneLoaded() {
	}

	@Override
	public final void onParameterChanged() {
	}

	@Override
	public final void onCommandsChanged() {
	}

	@Override
	public final void onSessionReset() {
	}
}
