// Stand-in for the recording analyzer: turns recorded steps into script commands appended to the script.
package com.experitest.recorder;

import com.experitest.image.agent.InternalException;

import talberen.ProgressDialog;
import talberen.model.Platform;
import talberen.scriptbuilder.ScenarioTableModel;
import talberen.scriptbuilder.ScriptCommand;

public class RecordingAnalyzer {
	public static final int WAIT_TIMEOUT = 10000;
	private final RecordedStep[] steps;
	private final Platform platform;

	public RecordingAnalyzer(RecordedStep[] steps, Platform platform) {
		this.steps = steps;
		this.platform = platform;
	}

	/** Appends one command for each step, in order; an unknown method is an error. */
	public void analyze(ProgressDialog progress) {
		progress.setRange(0, steps.length);
		for (int i = 0; i < steps.length; i++) {
			ScenarioTableModel.getInstance().addCommand(toCommand(steps[i]));
			progress.reportProgress(i + 1);
		}
	}

	static ScriptCommand toCommand(RecordedStep step) {
		switch (step.method) {
		case "setDevice":
			return ScenarioTableModel.createSetDeviceCommand(step.text);
		case "launch":
			return ScenarioTableModel.createLaunchCommand(step.text, false);
		case "click":
			return ScenarioTableModel.createClickCommand(step.zone, step.element, step.index, 1, true);
		case "sendText":
			return ScenarioTableModel.createSendTextCommand(step.text);
		case "waitForElement":
			return ScenarioTableModel.createWaitForElementCommand(step.zone, step.element, step.index, WAIT_TIMEOUT);
		default:
			throw new InternalException(null, "Unknown recorded step " + step.method, InternalException.INTERNAL_ERROR);
		}
	}
}
