/*
 * A named thread that shows a progress dialog, so for a modal dialog the blocking setVisible call
 * ties up this thread instead of the caller.
 */
package talberen.panels;

import talberen.ProgressDialog;

final class ShowDialogThread extends Thread
{
	private ProgressDialog wd;

	ShowDialogThread(RemoteDevicePanel owner, String name,
			ProgressDialog wd)
	{
		super(name);
		this.wd = wd;
	}

	@Override
	public final void run()
	{
		this.wd.setVisible(true);
	}
}
