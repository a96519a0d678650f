/*
 * Inserts an empty ScriptCommand before the selected scenario row, bound to Ctrl+B. The singleton
 * listens to ScriptRunner: reset disables it, and onFinish re-enables it unless the license is
 * restricted. Selection changes enable it only while a row is selected. Unlike the "after" action,
 * performAction edits the model's command list, table events, selection and undo history directly.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import com.experitest.License.LicenseManager3;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public final class AddStepBeforeAction extends ActionBase implements ScriptResultListener, ValidationListener
{

	private static AddStepBeforeAction instance = new AddStepBeforeAction();

	private AddStepBeforeAction()
	{
		super(UiUtils.getString("insert.Step.Before.Action.text"),
				"AddStepBeforeAction");
		ScriptRunner.getInstance().addListener(this);
		// These string keys are the literal values of Action.SHORT_DESCRIPTION, MNEMONIC_KEY and
		// ACCELERATOR_KEY.
		putValue("ShortDescription", this.text);
		putValue("MnemonicKey", new Integer(KeyEvent.VK_B));
		putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_B,
				InputEvent.CTRL_MASK));
		setEnabled(true);
		this.runInBackground = false;
		if(LicenseManager3.getInstance().isRestricted())
		{
			setEnabled(false);
		}
	}

	public static AddStepBeforeAction getInstance()
	{
		return instance;
	}

	public void onStart()
	{
	}

	public boolean reset()
	{
		setEnabled(false);
		return true;
	}

	public void onFinish()
	{
		if(!LicenseManager3.getInstance().isRestricted())
		{
			setEnabled(true);
		}
	}

	public void onResult(Map<String, Object> results)
	{
	}

	public void stop()
	{
	}

	public void onInputEdited(String text)
	{
	}

	public void onSelectionChanged(int selectedIndex)
	{
		setEnabled(selectedIndex != -1);
	}

	public void performAction(ActionEvent e)
	{
		ScenarioTableModel model = ScenarioTableModel.getInstance();
		int selectedCommandIndex = model.table.getSelectedRow();
		// With no selection nothing changes, so no undo edit is recorded.
		if (selectedCommandIndex != -1)
		{
			model.scenarioModel.modified = true;
			// List.add(index, …) shifts the old row down. For example, with row 2 selected, the
			// new empty command takes index 2 and the former row 2 becomes row 3.
			model.scenarioModel.commands.add(selectedCommandIndex, new ScriptCommand());

			model.fireTableRowsInserted(selectedCommandIndex,
							selectedCommandIndex);
			// The selection moves onto the new row, which now sits at the same index.
			model.table.getSelectionModel().setSelectionInterval(
							selectedCommandIndex, selectedCommandIndex);
			// The undo edit records only the model and the index. Undo is enabled explicitly
			// because the undo manager does not do it.
			AddRowUndoableEdit lEdit = new AddRowUndoableEdit(model,
							selectedCommandIndex);
			model.undoManager.addEdit(lEdit);
			UndoAction.getInstance().setEnabled(true);
		}
	}

	public void onSceneLoaded()
	{
	}

	public void onParameterChanged()
	{
	}

	public void onCommandsChanged()
	{
	}

	public void onSessionReset()
	{
	}
}
