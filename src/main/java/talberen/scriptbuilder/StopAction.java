/*
 * Singleton action that halts a running script. It switches to the test tab, raises the
 * ScriptRunner and Controller stop flags, and wakes any thread waiting on the runner. It is
 * enabled by ScriptRunner's reset callback and disabled when it is pressed or when the run
 * finishes.
 */
package talberen.scriptbuilder;

import com.experitest.image.agent.Controller;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public final class StopAction extends ActionBase implements ScriptResultListener
{
	private static StopAction instance = new StopAction();

	public static StopAction getInstance()
	{
		return instance;
	}

	/*
	 * Constructor
	 */
	private StopAction()
	{
		super(UiUtils.getString("stop.Action.text"), "StopAction");
		// Registering in the constructor happens once, because only the static instance is ever
		// built.
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		// Disabled until a run calls reset.
		setEnabled(false);
	}

	@Override
	public void performAction(ActionEvent event)
	{
		ApplicationController.getInstance().getFrame().selectTab(MainFrame2.testTabTitle);
		// Disabling right away keeps repeated presses from signalling stop again.
		this.setEnabled(false);
		ScriptRunner runner = ScriptRunner.getInstance();
		runner.stop = true;
		runner.running = false;
		Controller.setStop(true);
		// notify must hold the runner's monitor; it wakes a thread waiting on the runner so it
		// sees the stop flag instead of waiting on.
		synchronized (runner)
		{
			runner.notify();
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
		this.setEnabled(false);
	}

	@Override
	public void stop()
	{
		// ignore		
	}

	@Override
	public boolean reset()
	{
		// Enabled for the duration of a run; returning true lets the reset proceed.
		this.setEnabled(true);
		return true;
	}
}
