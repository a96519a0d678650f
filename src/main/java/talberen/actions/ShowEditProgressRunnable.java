package talberen.actions;

/**
 * Show "edit object" progress dialog
 */
final class ShowEditProgressRunnable implements Runnable {
	private ObjEditAction action;

	/**
	 * Constructor
	 * @param action edit object action
	 */
	ShowEditProgressRunnable(ObjEditAction action) {
		this.action = action;
	}
	
	/**
	 * Show progress dialog
	 */
	@Override
	public final void run() {
		// This runs on the event dispatch thread, posted by ObjEditAction.performAction.
		action.dialog.setVisible(true);
	}
}
