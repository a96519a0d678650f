/*
 * Makes the given progress dialog visible when run; it is queued so the dialog is shown on the
 * event thread.
 */
package talberen.actions;

import talberen.ProgressDialog;

final class ShowSearchDialogTask implements Runnable
{
	private ProgressDialog dialog;
	
	
	ShowSearchDialogTask(AndroidDeviceAction action, ProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	
	@Override
	public final void run() 
	{
		dialog.setVisible(true);
	}
}
