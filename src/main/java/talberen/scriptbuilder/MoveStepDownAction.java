/*
 * Singleton action, bound to Ctrl+O (key code 79, modifier 2), that moves the selected script step
 * one row down and records the move for undo. As a ScriptRunner listener it is disabled by reset
 * and re-enabled by onFinish. onSelectionChanged enables it only when a row other than the last is
 * selected.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.KeyStroke;

public final class MoveStepDownAction extends ActionBase implements ScriptResultListener, ValidationListener {

	private static MoveStepDownAction instance = new MoveStepDownAction();
	
	public static MoveStepDownAction getInstance() {
		return instance;
	}

	private MoveStepDownAction() {
		super(UiUtils.getString("move.step.Down.Action.text"), "MoveStepDownAction");
		ScriptRunner.getInstance().addListener(this);
		putValue("ShortDescription", this.text);
		putValue("AcceleratorKey", KeyStroke.getKeyStroke(79, 2));
		setEnabled(true);
	}

	@Override
	public final void performAction(ActionEvent e) {
        ScenarioTableModel model = ScenarioTableModel.getInstance();
        int row = model.table.getSelectedRow();
        	
		// Does nothing when no row is selected or the last row is selected, since there is no row
		// below to swap with.
		if (row != -1 && row + 1 < model.scenarioModel.commands.size()) {
		    
            model.scenarioModel.modified = true;
	        TestScript scenario = model.scenarioModel;
	        ArrayList list = scenario.commands;
	        if (model.table != null) {
	            int rowIndex = model.table.getSelectedRow();
	            // Removing first shortens the list, so inserting at rowIndex + 1 places the step
	            // after its old neighbour: [A, B, C, D] with B selected becomes [A, C, B, D].
	            list.add(rowIndex + 1, (ScriptCommand) list.remove(rowIndex));
	            int secondRow = rowIndex + 1;
	            // The selection follows the moved step, so repeated presses keep moving the same
	            // step down.
	            model.table.getSelectionModel().setSelectionInterval(secondRow, secondRow);
	            model.fireTableRowsUpdated(rowIndex, secondRow);
	            CommandManager.getInstance().notifyIndexChanged(secondRow);
	            // The edit stores the index the step had before the move, and Undo is enabled
	            // because a new edit is now on the manager.
	            MoveRowDownEdit edit = new MoveRowDownEdit(model, rowIndex);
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
        if (model.table != null && (model.table.getRowCount() - 1 > model.table.getSelectedRow())) {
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
