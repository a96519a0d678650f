/*
 * Singleton save-as action for the current scenario. performAction raises ScenarioTableModel.flag,
 * repeats promptSaveAs while it returns 1, then lowers the flag and sets newScenarioRequested only
 * when the result was 0. promptSaveAs opens a chooser in the project's scenarios folder, checks
 * that the chosen path can be created, appends .xml when missing, asks before overwriting and
 * saves through the shared scenario model. It stores its enabled state on reset and restores it on
 * onFinish, and a read-only license keeps it disabled.
 */
package talberen.scriptbuilder;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import com.experitest.License.LicenseManager3;

public final class SaveAsScriptAction extends ActionBase
		implements ScriptResultListener, ValidationListener {
	private static SaveAsScriptAction instance;

	public static SaveAsScriptAction getInstance() {
		return instance;
	}

	static {
		instance = new SaveAsScriptAction();
	}

	private SaveAsScriptAction() {
		super(UiUtils.getString("save.Test.As.Action.text"), "SaveAsScriptAction");
		ScriptRunner.getInstance().addListener(this);
		final SaveAsScriptAction saveAsScriptAction = this;
		final String text = this.text;
		this.putValue("ShortDescription", text);
		this.putValue("MnemonicKey", new Integer(87));
		this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(87, 2));
		this.setEnabled(true);
	}

	@Override
	public final void performAction(final ActionEvent actionEvent) {
		if (!TalbeRenApp.manualMode) {
			final MainFrame2 frame = ApplicationController.getInstance().getFrame();
			final MainFrame2 mainFrame2 = frame;
			mainFrame2.selectTab(MainFrame2.testTabTitle);
		}
		final ScenarioTableModel instance = ScenarioTableModel.getInstance();
		final boolean b = true;
		// Raised before any dialog opens; the finally block lowers it again even when promptSaveAs
		// throws.
		instance.flag = b;
		// Starts at 1 so that an exception on the first promptSaveAs call leaves
		// newScenarioRequested false.
		int promptSaveResult = 1;
		try {
			// 1 means the user declined to overwrite and wants to pick another file
			while ((promptSaveResult = this.promptSaveAs()) == 1) {
			}
		} finally {
			final boolean b2 = false;
			ScenarioTableModel.getInstance().flag = b2;
			// Only a completed save (0) requests a new scenario; a cancel (2) or an exception
			// leaves it false.
			ScenarioTableModel.newScenarioRequested = ((promptSaveResult == 0) ? true : false);
		}
	}

	/**
	 * Returns 0 after a save, 1 when the user declines to overwrite an existing file, and 2 when
	 * the chooser is not approved or the overwrite prompt answers 2 or -1. An unusable name shows
	 * a message and reopens the chooser inside this same call.
	 */
	public final int promptSaveAs() {
		final JFileChooser fileDialog = UiUtils.createFileChooser();
		final Project orCreateProject = StudioModel.getInstance().getOrCreateProject();
		final Project project = orCreateProject;
		final File file = new File(orCreateProject.directory, "scenarios");
		final File file2 = file;
		// Creates the scenarios folder under the project directory if needed, so the chooser can
		// start there.
		file.mkdirs();
		fileDialog.setCurrentDirectory(file2);
		final String text = UiUtils.getString("save.Test.As.FileDialog.title");
		final String s = text;
		fileDialog.setDialogTitle(s);
		// Mode 0 is JFileChooser.FILES_ONLY: folders can be browsed but not chosen.
		fileDialog.setFileSelectionMode(0);
		final XmlFileFilter xmlFileFilter;
		final XmlFileFilter fileFilter = xmlFileFilter = new XmlFileFilter(this);
		fileDialog.setFileFilter(xmlFileFilter);
		UiUtils.removeFilePanePopup(fileDialog);
		UiUtils.minimizeUntilChooserCloses(fileDialog);
		boolean b = false;
		// Loops until a file is saved; b stays false only when the chosen path fails
		// canCreateFile.
		do {
			final int showDialog;
			if ((showDialog = fileDialog.showDialog(ApplicationController.getInstance().getFrame(),
					UiUtils.getString("save.Action.text"))) != 0) {
				// Any chooser result other than approval (0), such as cancelling or closing,
				// returns 2.
				return 2;
			}
			final File selectedFile = fileDialog.getSelectedFile();
			final File file3 = selectedFile;
			// The check runs on the name as typed, before .xml is added, so it may create and
			// delete that file without the extension.
			if (canCreateFile(file3)) {
				b = true;
				File file4 = file3;
				// Example: report becomes report.xml in the same folder, while Report.XML is kept
				// as is because the test ignores case.
				if (!file3.getName().toLowerCase().endsWith(".xml")) {
					file4 = new File(file3.getParent(), String.valueOf(file3.getName()) + ".xml");
				}
				if (file4.exists()) {
					final int askConfirmWithOptions;
					// An answer of 1 returns 1 so performAction reopens the chooser; 2 or -1
					// returns 2; 0 or any other value falls through and overwrites.
					if ((askConfirmWithOptions = MessageDialogs.askConfirmWithOptions(
							UiUtils.getString("save.As.FileExists.Dialog.message"),
							UiUtils.getString("save.As.FileExists.Dialog.title"), 1)) == 1) {
						return 1;
					}
					if (askConfirmWithOptions == 2 || askConfirmWithOptions == -1) {
						return 2;
					}
				}
				final ScenarioTableModel instance2;
				final ScenarioTableModel scenarioTableModel3 = instance2 = ScenarioTableModel.getInstance();
				final File file5 = file4;
				// TestScript.save records this file and derives the script name from it.
				instance2.scenarioModel.save(file5);
			} else {
				// The do-while then reopens the chooser for another try.
				final String s2 = UiUtils.getString("save.As.Invalid.FileName.Dialog.message");
				final String s3 = s2;
				final String s4 = UiUtils.getString("save.As.Invalid.FileName.Dialog.title");
				final String s5 = s4;
				MessageDialogs.showInfoWithTitle(s3, s5);
			}
		} while (!b);
		return 0;
	}

	// Probes whether the path is writable by creating and removing the file
	private static boolean canCreateFile(final File file) {
		// Returns false only when createNewFile throws; an existing file makes createNewFile
		// return false without throwing, so it counts as usable and is left untouched.
		boolean b = true;
		try {
			if (file.createNewFile()) {
				// Deletes the file only when this check created it, so no empty file is left
				// behind.
				file.delete();
			}
		} catch (IOException ex) {
			b = false;
		}
		return b;
	}

	@Override
	public final void onStart() {
	}

	/**
	 * Enabled state saved by reset and put back by onFinish around a script run.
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
	public final void setEnabled(final boolean b) {
		// A read-only license forces the action off whatever value is asked for, including the
		// value that onFinish restores.
		if (LicenseManager3.getInstance().isReadOnly()) {
			super.setEnabled(false);
			return;
		}
		super.setEnabled(b);
	}

	@Override
	public final void onResult(final Map<String, Object> map) {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final void onInputEdited(final String str) {
	}

	@Override
	public final void onSelectionChanged(final int n) {
	}

	@Override
	public final void onSceneLoaded() {
	}

	@Override
	public final void onCommandsChanged() {
	}

	@Override
	public final void onParameterChanged() {
	}

	@Override
	public final void onSessionReset() {
	}
}
