/*
 * Singleton Swing action that runs the selected scenarios. performAction brings the test tab
 * forward, may ask for confirmation, calls resetForRun on each active device that has a session,
 * then starts an ExecuteStepsThread so the run leaves the calling thread. As a ScriptRunner
 * listener it disables itself from reset until onFinish. While no run is in progress, validation
 * events enable it unless the script holds exactly one command.
 */
package talberen.scriptbuilder;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import com.experitest.device.DeviceManager;
import com.experitest.device.Device2;
import com.experitest.image.agent.AgentManager;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

public final class RunStepAction extends ActionBase
		implements ScriptResultListener, ValidationListener {
	private static RunStepAction instance;

	public static RunStepAction getInstance() {
		return instance;
	}

	static {
		// Built eagerly when the class loads, so the constructor registers with ScriptRunner once
		// per class load.
		instance = new RunStepAction();
	}

	private RunStepAction() {
		super(UiUtils.getString("run.Steps.Action.text"), "RunStepAction");
		ScriptRunner.getInstance().addListener(this);
		final RunStepAction runStepAction = this;
		final String text = this.text;
		this.putValue("ShortDescription", text);
		this.putValue("MnemonicKey", new Integer(82));
		this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(82, 2));
		this.setEnabled(true);
	}

	@Override
	public final void performAction(final ActionEvent actionEvent) {
		final MainFrame2 frame = ApplicationController.getInstance().getFrame();
		final MainFrame2 mainFrame2 = frame;
		mainFrame2.selectTab(MainFrame2.testTabTitle);
		// The confirmation is skipped in manual mode, in load mode, and when isReady(0) reports
		// true.
		if (!TalbeRenApp.manualMode && !TalbeRenApp.loadMode && !AgentManager.getInstance().isReady(0)) {
			final String s = UiUtils.getString("run.Steps.Dialog.message");
			final String s2 = s;
			final String s3 = UiUtils.getString("run.Steps.Dialog.title");
			final String s4 = s3;
			final int i = MessageDialogs.askConfirm(s2, s4, 0);
			// An answer of 1 cancels the run; any other answer, including 0, goes on.
			if (1 == i) {
				return;
			}
		}
		final ScriptRunner instance = ScriptRunner.getInstance();
		// The loop finishes before the thread starts, so every session reset has happened before
		// any scenario runs; inactive devices and devices without a session are skipped.
		for (final Device2 device : (List<Device2>) (List) DeviceManager.getInstance().devices) {
			if (device.isActive() && device.getSession() != null) {
				device.getSession().resetForRun();
			}
		}
		new ExecuteStepsThread(this, "execute").start();
	}

	@Override
	public final void onStart() {
	}

	/**
	 * True from reset until onFinish, so input and selection events during a run cannot re-enable
	 * the action.
	 */
	private boolean suspended = false;

	@Override
	public final boolean reset() {
		this.suspended = true;
		this.setEnabled(false);
		return true;
	}

	@Override
	public final void onFinish() {
		this.suspended = false;
		this.setEnabled(true);
	}

	@Override
	public final void onResult(final Map<String, Object> map) {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final void onInputEdited(final String s) {
		if (!this.suspended) {
			final TestScript scenarioModel;
			// TestScript.reset leaves exactly one command, so a freshly reset script keeps this
			// action disabled; zero or two or more commands enable it.
			if ((scenarioModel = ScenarioTableModel.getInstance().scenarioModel).commands.size() == 1) {
				this.setEnabled(false);
				return;
			}
			this.setEnabled(true);
		}
	}

	@Override
	public final void onSelectionChanged(final int n) {
		if (!this.suspended) {
			final TestScript scenarioModel;
			// Same rule as onInputEdited, applied when the selected row changes.
			if ((scenarioModel = ScenarioTableModel.getInstance().scenarioModel).commands.size() == 1) {
				this.setEnabled(false);
				return;
			}
			this.setEnabled(true);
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
