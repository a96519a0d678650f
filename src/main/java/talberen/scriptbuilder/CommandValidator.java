/*
 * Recomputes the valid flag of every command in the shared scenario after any listener event. A
 * command is marked invalid as soon as one of its parameters is invalid, and valid otherwise. Each
 * callback ignores its argument and runs the same full pass, so the cost grows with the total
 * number of parameters.
 */
package talberen.scriptbuilder;

import java.util.Iterator;

import org.apache.log4j.Logger;

public class CommandValidator implements ValidationListener {
	private static Logger log = Logger.getLogger(CommandValidator.class.getName());
	/**
	 * Created eagerly when the class loads, and the only instance getInstance hands out.
	 */
	private static CommandValidator instance = new CommandValidator();

	public static CommandValidator getInstance() {
		return instance;
	}

	/**
	 * Reads the command list from the scenario model held by the ScenarioTableModel singleton, so
	 * that model must exist before any event fires.
	 */
	private static void validate() {
		ScenarioTableModel localScenarioTableModel = ScenarioTableModel.getInstance();
		TestScript localTestScript = localScenarioTableModel.scenarioModel;
		Iterator localIterator = localTestScript.commands.iterator();
		while (localIterator.hasNext()) {
			ScriptCommand localScriptCommand = (ScriptCommand) localIterator.next();
			// Starts true for each command, so a command with no parameters is always marked
			// valid.
			boolean bool = true;
			Iterator localIterator2 = localScriptCommand.parameters.iterator();
			while (localIterator2.hasNext()) {
				ScriptParameter localScriptParameter = (ScriptParameter) localIterator2.next();
				if (localScriptParameter.valid)
					continue;
				bool = false;
				log.debug("Input does not match the required pattern. Input: "
						+ localScriptParameter.getValue() + " - Pattern: "
						+ localScriptParameter.pattern);

				// Stops at the first invalid parameter, so only that one is logged even if later
				// ones also fail.
				break;
			}
			// Overwrites the flag on every pass, so a command that was invalid becomes valid again
			// once all its parameters pass.
			localScriptCommand.valid = bool;
		}
	}

	@Override
	public final void onCommandsChanged() {
		validate();
	}

	@Override
	public final void onSelectionChanged(int paramInt) {
		validate();
	}

	@Override
	public final void onSceneLoaded() {
		validate();
	}

	@Override
	public final void onInputEdited(String paramString) {
		validate();
	}

	@Override
	public final void onParameterChanged() {
		validate();
	}

	@Override
	public final void onSessionReset() {
		validate();
	}
}
