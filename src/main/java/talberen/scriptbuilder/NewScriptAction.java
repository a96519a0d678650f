/*
 * Provides a single shared Ctrl+N Swing action that replaces the scenario table's script with a
 * fresh TestScript holding one empty command, but only once the table model confirms that pending
 * changes may be discarded. The action registers itself with ScriptRunner: it re-enables when a
 * run finishes and disables on reset. A license restriction keeps it disabled whatever state is
 * requested. As a ValidationListener it sets or clears the current script's modified flag.
 */
package talberen.scriptbuilder;

import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import com.experitest.License.LicenseManager3;

@SuppressWarnings("serial")
public final class NewScriptAction extends ActionBase implements ScriptResultListener, ValidationListener {
	/**
	 * Created eagerly when the class loads, so the constructor's ScriptRunner registration happens
	 * exactly once.
	 */
	private static NewScriptAction instance = new NewScriptAction();

	public static NewScriptAction getInstance() {
		return instance;
	}

	private NewScriptAction() {
		super(UiUtils.getString("new.Test.Action.text"), NewScriptAction.class.getSimpleName());
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		setEnabled(true);
	}

	@Override
	public final void performAction(ActionEvent e) {
		// Outside manual mode the test tab is brought forward first, so the user sees the script
		// being replaced.
		if (!TalbeRenApp.manualMode) {
			MainFrame2 myFrame = ApplicationController.getInstance().getFrame();
			myFrame.selectTab(MainFrame2.testTabTitle);
		}
		ScenarioTableModel.getInstance().loadingTest = true;
		if (ScenarioTableModel.getInstance().confirmDiscardChanges()) {
			ScenarioTableModel tableModel = ScenarioTableModel.getInstance();
			tableModel.scenarioModel = new TestScript();
			tableModel.scenarioModel.addCommand(new ScriptCommand());
			// Cleared after addCommand so that the fresh script counts as unmodified and the next
			// New or Open does not prompt.
			tableModel.scenarioModel.modified = false;
			tableModel.fireTableDataChanged();
			CommandManager.getInstance().notifyPaused();
			StudioModel.getInstance().notifyStatus("");
			// Dropping the old edits and disabling Undo and Redo keeps undo from reaching back
			// into the replaced script.
			tableModel.undoManager.discardAllEdits();
			RedoAction.getInstance().setEnabled(false);
			UndoAction.getInstance().setEnabled(false);
		}
		// Reset whether or not the user confirmed the discard.
		ScenarioTableModel.getInstance().loadingTest = false;
		SaveScriptAction.getInstance().setEnabled(true);
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void setEnabled(boolean newEnabled) {
		if (LicenseManager3.getInstance().isRestricted()) {
			super.setEnabled(false);
		} else {
			super.setEnabled(newEnabled);
		}
	}

	@Override
	public final void onFinish() {
		setEnabled(true);
	}

	@Override
	public final void onResult(Map<String, Object> data) {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final boolean reset() {
		setEnabled(false);
		return true;
	}

	@Override
	public final void onInputEdited(String text) {
		ScenarioTableModel.getInstance().scenarioModel.modified = true;
	}

	@Override
	public final void onSelectionChanged(int row) {
	}

	@Override
	public final void onSceneLoaded() {
		ScenarioTableModel.getInstance().scenarioModel.modified = true;
	}

	@Override
	public final void onCommandsChanged() {
		ScenarioTableModel.getInstance().scenarioModel.modified = false;
	}

	@Override
	public final void onParameterChanged() {
		ScenarioTableModel.getInstance().scenarioModel.modified = false;
	}
	
	@Override
	public final void onSessionReset() {
		ScenarioTableModel.getInstance().scenarioModel.modified = true;
	}
}
