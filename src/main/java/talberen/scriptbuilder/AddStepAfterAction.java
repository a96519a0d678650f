/*
 * Adds an empty step after the selected scenario row, bound to Ctrl+A. The one shared instance
 * registers itself with ScriptRunner, so run events drive its enabled state together with table
 * selection. All of the insertion work is delegated to
 * ScenarioTableModel.addCommandAfterSelection. A restricted license keeps it disabled at startup
 * and after a run finishes.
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

public final class AddStepAfterAction extends ActionBase implements ScriptResultListener, ValidationListener
{
	/**
	 * Created eagerly when the class loads, so the constructor and its listener registration run
	 * exactly once.
	 */
	private static AddStepAfterAction instance = new AddStepAfterAction();

	private AddStepAfterAction()
	{
		super(UiUtils.getString("insert.Step.After.Action.text"), "AddStepAfterAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		setEnabled(true);
		runInBackground = false;
		// This check comes after setEnabled(true), so a restricted license overrides the default
		// enabled state.
		if(LicenseManager3.getInstance().isRestricted())
		{
			setEnabled(false);
		}
		
	}

	public static AddStepAfterAction getInstance()
	{
		return instance;
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public boolean reset()
	{
		// The action stays off from reset until onFinish, which turns it back on unless the
		// license is restricted.
		setEnabled(false);
		return true;
	}

	@Override
	public void onFinish()
	{
		if(!LicenseManager3.getInstance().isRestricted())
		{
		setEnabled(true);
		}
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
	public void onInputEdited(String paramString)
	{

	}

	@Override
	public void onSelectionChanged(int index)
	{
		// A value of -1 means no row is selected, which follows the JTable convention.
		setEnabled(index != -1);
	}

	@Override
	public void performAction(ActionEvent event){
		ScenarioTableModel.getInstance().addCommandAfterSelection();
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
