/*
 * Runnable that makes a SaveTestDialog visible; SaveScriptAction hands it to invokeAndWait so the
 * dialog is shown on the event thread while the caller waits.
 */
package talberen.scriptbuilder;

import talberen.actions.SaveTestDialog;

final class ShowSaveTestDialogTask implements Runnable {
	private SaveTestDialog dialog;

	ShowSaveTestDialogTask(final SaveScriptAction saveScriptAction, final SaveTestDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.setVisible(true);
	}
}
