/*
 * Shows EditDeviceAction's progress dialog when the event queue runs it; the action argument
 * itself is not stored.
 */
package talberen.actions;

import talberen.ProgressDialog;

final class ShowDialogTask implements Runnable{
	private ProgressDialog dialog;
	
	ShowDialogTask(EditDeviceAction editDeviceAction,
			ProgressDialog progressDlg) {
		this.dialog = progressDlg;
	}

	public final void run() {
		dialog.setVisible(true);
		
	}
	
}
