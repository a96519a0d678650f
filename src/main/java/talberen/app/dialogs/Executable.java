package talberen.app.dialogs;

/**
 * Same single-method shape as Command, usable by any class.
 */
public interface Executable {
	/**
	 * Runs the action.
	 */
	void execute();
}
