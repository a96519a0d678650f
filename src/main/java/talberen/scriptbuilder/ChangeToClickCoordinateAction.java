/*
 * Rewrites the selected step into a clickCoordinate step at that step's recorded x/y position. It
 * is enabled only when a selected command has non-negative coordinates and is not already
 * clickCoordinate. During a run it is disabled, and the state saved by reset comes back in
 * onFinish. After the rewrite, the table row is refreshed and CommandManager is told which index
 * changed.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;
import java.util.Map;

public final class ChangeToClickCoordinateAction extends ActionBase implements ScriptResultListener, ValidationListener
{
	private static ChangeToClickCoordinateAction instance = new ChangeToClickCoordinateAction();

	private ChangeToClickCoordinateAction()
	{
		super(UiUtils.getString("change.To.Click.Coordinate.Action.text"), "ChangeCoordinateAction");

		ScriptRunner.getInstance().addListener(this);

		putValue(SHORT_DESCRIPTION, text);
		setEnabled(false);
	}

	public static ChangeToClickCoordinateAction getInstance()
	{
		return instance;
	}

	@Override
	public void onStart()
	{
	}

	/**
	 * The enabled state captured by reset and restored by onFinish. If onFinish runs without a
	 * prior reset, it restores the initial false.
	 */
	private boolean wasEnabled = false;

	@Override
	public boolean reset()
	{
		wasEnabled = isEnabled();
		setEnabled(false);
		return true;
	}

	@Override
	public void onFinish()
	{
		setEnabled(wasEnabled);
	}

	@Override
	public void onResult(Map<String, Object> results)
	{
	}

	@Override
	public void stop()
	{
	}

	@Override
	public void onInputEdited(String text)
	{
	}

	@Override
	public void onSelectionChanged(int selectedIndex)
	{
		if (selectedIndex == -1)
		{
			setEnabled(false);
		}
		else
		{
			ScriptCommand command = ScenarioTableModel.getInstance().getSelectedCommand();
			if (command == null)
			{
				setEnabled(false);
			}
			else
			{
				// Coordinates of -1 mean there is no recorded point. For example, x=120, y=40 with
				// method "click" enables the action, while x=-1 disables it. command.method must
				// be non-null for equals.
				if (command.x >= 0 && command.y >= 0 && !command.method.equals("clickCoordinate"))
					setEnabled(true);
				else
					setEnabled(false);
			}
		}
	}

	@Override
	public void performAction(ActionEvent e)
	{
		ScriptCommand command = ScenarioTableModel.getInstance().getSelectedCommand();

		// The selected command is passed as the last argument. Only its existing row is refreshed
		// afterwards, and no row is inserted.
		ScenarioTableModel.createClickCoordinateCommand(command.x, command.y, 1, null, command);

		ScenarioTableModel.getInstance().fireTableRowsUpdated(ScenarioTableModel.getInstance().table.getSelectedRow(),
				ScenarioTableModel.getInstance().table.getSelectedRow());
		CommandManager.getInstance().notifyIndexChanged(ScenarioTableModel.getInstance().table.getSelectedRow());

		// The command is now clickCoordinate, so the enabling rule in onSelectionChanged would
		// also disable the action.
		setEnabled(false);
	}

	@Override
	public void onSceneLoaded()
	{
	}

	@Override
	public void onParameterChanged()
	{
	}

	@Override
	public void onCommandsChanged()
	{
	}

	@Override
	public void onSessionReset()
	{
	}
}
