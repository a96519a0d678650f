/*
 * Singleton action that highlights on the device the element described by the selected webFind
 * step. As a ScriptRunner listener it is disabled by reset and re-enabled by onFinish, and
 * onSelectionChanged keeps it enabled only for a suitable step. performAction resolves the
 * application name, looks up the device, checks its platform and stops at the first failure with
 * an error dialog.
 */
package talberen.scriptbuilder;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.iphone.IosDevice;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.util.Map;

public final class HighlightElementAction extends ActionBase implements ScriptResultListener, ValidationListener {

	private static HighlightElementAction instance = new HighlightElementAction();

	public static HighlightElementAction getInstance() {
		return instance;
	}

	private HighlightElementAction() {
		super(UiUtils.getString("highlight.Object.Action.text"), "HighlightElementAction");
		ScriptRunner.getInstance().addListener(this);
		putValue("ShortDescription", this.text);
		setEnabled(false);
	}

	@Override
	public final void performAction(ActionEvent e) {
	    
		ScriptCommand command = ScenarioTableModel.getInstance().getSelectedCommand();
		int index = ScenarioTableModel.getInstance().table.getSelectedRow();
		String appName = null;
        TestScript scenario = ScenarioTableModel.getInstance().scenarioModel;
		// Scans upward from the row above the selection for the nearest setup command, whose first
		// parameter names the application. For example, with row 5 selected and a setup command at
		// row 2, rows 4, 3 and 2 are checked and row 2 supplies the name.
		for (int i = index - 1; i >= 0; --i) {
			ScriptCommand prevCommand = scenario.commands.get(i);
			if (prevCommand.isSetupCommand()) {
				appName = prevCommand.parameters.get(0).getValue();
				break;
			}
		}
		
		// Falls back to the project's application name when no earlier setup step exists.
		if (appName == null) {
		    Project project = StudioModel.getInstance().getOrCreateProject();
		    appName = project.applicationName;
		}
		String dialogTitle = UiUtils.getString("highlight.Failed.Dialog.title");
		String dialogMessage1 = UiUtils.getString("highlight.Failed.Dialog.message1");
		
		if (appName == null) {
			MessageDialogs.showError(dialogMessage1, dialogTitle);
			return;
		}

		Device2 device = null;

		// A lookup that throws is handled the same way as a missing device.
		try {
			device = DeviceManager.getInstance().getDevice(appName);
		} catch (Throwable ignored) {
		}
		
		if (device == null) {
			MessageDialogs.showError(dialogMessage1, dialogTitle);
			return;
		}
		
		// Only Android and iOS devices can highlight; any other kind of device gets a separate
		// message.
		if ((!(device instanceof AndroidDevice)) && (!(device instanceof IosDevice))) {
			MessageDialogs.showError(UiUtils.getString("highlight.Failed.Dialog.message2"), dialogTitle);
			return;
		}
		try {
			// Passes the websearch and string parameter values, the two types that
			// onSelectionChanged required.
			device.highlightElement(command.parameters.get(0).getValue(), command.parameters.get(1).getValue(), 0, 1000L, true);
		} catch (Throwable ex) {
			MessageDialogs.showError(UiUtils.getString("highlight.Failed.Dialog.message3"), dialogTitle);
			return;
		}
		// Refresh failures are ignored because the highlight call has already returned.
		try {
			device.refresh();
		} catch (Throwable ignored) {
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
	public final void onFinish() {
		setEnabled(true);
	}

	@Override
	public final void onResult(Map<String, Object> result) {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final void onInputEdited(String value) {
	}

	@Override
	public final void onSelectionChanged(int selectedRow) {
		if (selectedRow == -1) {
			setEnabled(false);
			return;
		} 
		ScriptCommand command = ScenarioTableModel.getInstance().getSelectedCommand();
		if (command == null) {
			setEnabled(false);
			return;
		}
		if (!"webFind".equalsIgnoreCase(command.method)) {
			setEnabled(false);
			return;
		}
		// Fewer than two parameters, or the wrong types at positions 0 and 1, disable the action,
		// so performAction can read both parameters.
		if ((command.parameters.size() >= 2) && (command.parameters.get(0).type.equals(ParameterType.websearch)) && (command.parameters.get(1).type.equals(ParameterType.string))) {
			setEnabled(true);
		} else {
			setEnabled(false);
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
