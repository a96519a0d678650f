/*
 * Singleton undo action over the scenario table's undo manager. Each press undoes one step,
 * enables the redo buttons, and disables this action when no undo step remains. As a ScriptRunner
 * listener it is re-enabled when a run finishes and disabled on reset.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public final class UndoAction extends ActionBase implements ScriptResultListener
{
	private static UndoAction instance = new UndoAction();

	public static UndoAction getInstance()
	{
		return instance;
	}

	/*
	 * Constructor
	 */
	private UndoAction()
	{
		super(UiUtils.getString("undo.Test.Action.text"), "UndoAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_Z));
		// The menu shortcut mask is Ctrl or Command depending on the platform.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Z,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent event)
	{
		
		// Checking canUndo first keeps an empty history from reaching undo.
		if (ScenarioTableModel.getInstance().undoManager.canUndo()) {
			ScenarioTableModel.getInstance().undo();
			ScenarioTableModel.getInstance().setRedoButtonsEnabled(true);
		}
		// Checked again after the undo, so with one step left a press undoes it and disables the
		// button at once.
		if (!ScenarioTableModel.getInstance().undoManager.canUndo()) {
			this.setEnabled(false);
		}
	}

	@Override
	public void onResult(Map<String, Object> map)
	{
		// ignore
	}

	@Override
	public void onStart()
	{
		// ignore
	}

	@Override
	public void onFinish()
	{
		// Re-enabled after a run, even if the undo history is empty.
		this.setEnabled(true);
	}

	@Override
	public void stop()
	{
		// ignore
	}

	@Override
	public boolean reset()
	{
		// Disabled while a run is being reset so edits can't be undone during it; returns true to
		// let the reset proceed.
		this.setEnabled(false);
		return true;
	}
}
