/*
 * Singleton save action for the current scenario that starts disabled. A scenario with no file is
 * saved through a SaveTestDialog shown on the event thread while the caller waits; one that has a
 * file is saved in place. ScenarioTableModel.flag marks a save in progress; after a dialog the
 * flag stays raised if the user did not confirm, and the action's enabled state is then taken from
 * the flag. Command and parameter changes disable it, while scene loads and session resets enable
 * it only when no test is loading, the runner is not verbose and the flag is down.
 */
package talberen.scriptbuilder;

import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.actions.SaveTestDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.experitest.License.LicenseManager3;

public class SaveScriptAction extends ActionBase implements ScriptResultListener, ValidationListener {
	private static SaveScriptAction instance;

	public static SaveScriptAction getInstance() {
		return instance;
	}

	static {
		instance = new SaveScriptAction();
	}

	private SaveScriptAction() {
		super(UiUtils.getString("save.Test.Action.text"), "SaveScriptAction");
		ScriptRunner.getInstance().addListener(this);
		final SaveScriptAction saveScriptAction = this;
		final String text = this.text;
		this.putValue("ShortDescription", text);
		this.putValue("MnemonicKey", new Integer(83));
		this.putValue("AcceleratorKey",
				KeyStroke.getKeyStroke(83, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		this.setEnabled(false);
	}

	@Override
	public final void performAction(final ActionEvent actionEvent) {
		if (!TalbeRenApp.manualMode) {
			final MainFrame2 frame = ApplicationController.getInstance().getFrame();
			final MainFrame2 mainFrame2 = frame;
			mainFrame2.selectTab(MainFrame2.testTabTitle);
		}
		TestScript scenarioModel;
		// A null file means the scenario has never been saved, so a target must be chosen first.
		if ((scenarioModel = ScenarioTableModel.getInstance().scenarioModel).file == null) {
			final ScenarioTableModel instance = ScenarioTableModel.getInstance();
			final boolean b = true;
			instance.flag = b;
			// invokeAndWait throws when called on the event dispatch thread, so this path has to
			// run on another thread.
			assert !SwingUtilities.isEventDispatchThread();
			final SaveTestDialog saveTestDialog = new SaveTestDialog(
					ApplicationController.getInstance().getFrame(), true);
			try {
				// An exception here is only printed; the code goes on to the isConfirmed check
				// below.
				SwingUtilities.invokeAndWait((Runnable) new ShowSaveTestDialogTask(this, saveTestDialog));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (saveTestDialog.isConfirmed()) {
				final File selectedFile = saveTestDialog.selectedFile;
				final File file = selectedFile;
				ScenarioTableModel.getInstance().scenarioModel.save(file);
			}
			final ScenarioTableModel instance2 = ScenarioTableModel.getInstance();
			// Confirmed lowers the flag and requests a new scenario; otherwise the flag stays
			// true, so the final setEnabled turns the action back on.
			final boolean b2 = !saveTestDialog.isConfirmed();
			instance2.flag = b2;
			ScenarioTableModel.newScenarioRequested = saveTestDialog.isConfirmed();
		} else {
			final ScenarioTableModel instance2 = ScenarioTableModel.getInstance();
			final boolean b3 = true;
			instance2.flag = b3;
			try {
				ScenarioTableModel.getInstance().scenarioModel.save();
			} finally {
				final ScenarioTableModel instance3 = ScenarioTableModel.getInstance();
				final boolean b4 = false;
				instance3.flag = b4;
			}
		}
		// After a successful save the flag is false, so the action stays off until a scene load or
		// session reset turns it on again.
		this.setEnabled(ScenarioTableModel.getInstance().flag);
	}

	@Override
	public void setEnabled(final boolean b) {
		if (LicenseManager3.getInstance().isReadOnly()) {
			super.setEnabled(false);
			return;
		}
		super.setEnabled(b);
	}

	@Override
	public final void onStart() {
	}

	/**
	 * Holds the enabled state across a run: reset stores it and disables the action, onFinish
	 * restores it.
	 */
	private boolean wasEnabled = false;

	@Override
	public final boolean reset() {
		this.wasEnabled = this.isEnabled();
		this.setEnabled(false);
		return true;
	}

	@Override
	public final void onFinish() {
		this.setEnabled(this.wasEnabled);
	}

	@Override
	public final void onResult(final Map<String, Object> map) {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final void onInputEdited(final String s) {
	}

	@Override
	public final void onSelectionChanged(final int n) {
	}

	@Override
	public final void onSceneLoaded() {
		// Enables only when no test is loading, the runner is not verbose and no save holds the
		// flag.
		if (!ScenarioTableModel.getInstance().loadingTest && !ScriptRunner.getInstance().verbose
				&& !ScenarioTableModel.getInstance().flag) {
			this.setEnabled(true);
		}
	}

	@Override
	public final void onCommandsChanged() {
		this.setEnabled(false);
	}

	@Override
	public final void onParameterChanged() {
		this.setEnabled(false);
	}

	@Override
	public final void onSessionReset() {
		// Same three conditions as onSceneLoaded.
		if (!ScenarioTableModel.getInstance().loadingTest && !ScriptRunner.getInstance().verbose
				&& !ScenarioTableModel.getInstance().flag) {
			this.setEnabled(true);
		}
	}
}
