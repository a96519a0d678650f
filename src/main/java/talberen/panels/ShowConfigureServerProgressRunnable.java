/*
 * A Runnable that makes the given progress dialog visible; the owner argument is not kept.
 */
package talberen.panels;

import talberen.ProgressDialog;

final class ShowConfigureServerProgressRunnable implements Runnable
{
	private ProgressDialog wd;

	ShowConfigureServerProgressRunnable(RemoteDevicePanel owner,
			ProgressDialog wd)
	{
		this.wd = wd;
	}

	@Override
	public final void run()
	{
		this.wd.setVisible(true);
	}
}
