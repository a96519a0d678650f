/*
 * Provides a single shared Ctrl+O Swing action that loads a scenario XML file into the scenario
 * table. It first asks whether unsaved changes should be saved, discarded or kept, then opens a
 * file chooser in the project's scenarios folder. It sets loadingTest on the table model while the
 * load runs. Like NewScriptAction, it is a ScriptRunner listener that re-enables on finish and
 * disables on reset, and a restricted license forces it disabled. confirmDiscardChanges is static
 * and package-visible, so other code in the package can reuse it.
 */
package talberen.scriptbuilder;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.experitest.License.LicenseManager3;

@SuppressWarnings("serial")
public final class OpenScriptAction extends ActionBase implements ScriptResultListener {

	private static OpenScriptAction instance = new OpenScriptAction();

	private OpenScriptAction() {
		super(UiUtils.getString("open.Test.Action.text"), OpenScriptAction.class.getSimpleName());
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
		runInBackground = false;
		setEnabled(true);
		if (LicenseManager3.getInstance().isRestricted()) {
			setEnabled(false);
		}
	}

	public static OpenScriptAction getInstance() {
		return instance;
	}

	@Override
	public final void performAction(ActionEvent e) {
		// Cancel in the save prompt ends the action before any dialog opens.
		if (!confirmDiscardChanges()) {
			return;
		}
		JFileChooser chooser = UiUtils.createFileChooser();
		// The chooser starts in the project's scenarios folder, which mkdirs creates if it is
		// absent.
		File dir = new File(StudioModel.getInstance().getOrCreateProject().directory, "scenarios"); //$NON-NLS-1$
		dir.mkdirs();
		chooser.setCurrentDirectory(dir);
		chooser.setDialogTitle(UiUtils.getString("open.Test.FileDialog.title")); //$NON-NLS-1$
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Shows only .xml files and directories.
		chooser.setFileFilter(new OpenScriptFileFilter(this));
		UiUtils.removeFilePanePopup(chooser);
		UiUtils.minimizeUntilChooserCloses(chooser);
		if (chooser.showDialog(ApplicationController.getInstance().getFrame(),
				UiUtils.getString("open.Test.FIleDialog.Approve.Action.text")) == JFileChooser.APPROVE_OPTION) { //$NON-NLS-1$
			File file = chooser.getSelectedFile();
			// loadingTest is raised only for the duration of loadScenario.
			ScenarioTableModel.getInstance().loadingTest = true;
			ScenarioTableModel.getInstance().loadScenario(file);
			ScenarioTableModel.getInstance().loadingTest = false;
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

	public static ImageIcon getIcon() {
		return loadIcon("/talberen/resources/OpenScriptAction"); //$NON-NLS-1$
	}

	/**
	 * Returns true when the caller may replace the current script. An unmodified script or a No
	 * answer gives true, and Cancel or closing the dialog gives false. On Yes, a script that
	 * already has a file is saved in place and newScenarioRequested is forced to true. A script
	 * without a file goes to Save As, and the result is whatever newScenarioRequested holds
	 * afterwards, which this method does not set in that branch.
	 */
	static boolean confirmDiscardChanges() {
		if (!TalbeRenApp.manualMode) {
			MainFrame2 myFrame = ApplicationController.getInstance().getFrame();
			myFrame.selectTab(MainFrame2.testTabTitle);
		}
		ScenarioTableModel tableModel = ScenarioTableModel.getInstance();
		if (tableModel.scenarioModel.modified) {
			switch (MessageDialogs.askConfirmWithOptions(UiUtils.getString("open.Test.Dialog.message"), //$NON-NLS-1$
					UiUtils.getString("open.Test.Dialog.title"), JOptionPane.YES_NO_CANCEL_OPTION)) { //$NON-NLS-1$
			case JOptionPane.YES_OPTION:
				tableModel = ScenarioTableModel.getInstance();
				if (tableModel.scenarioModel.file != null) {
					SaveScriptAction.getInstance().performAction(null);
					ScenarioTableModel.newScenarioRequested = true;
				} else {
					SaveAsScriptAction.getInstance().performAction(null);
				}
				return ScenarioTableModel.newScenarioRequested;
			case JOptionPane.NO_OPTION:
				return true;
			default:
				return false;
			}
		}
		return true;
	}
}
