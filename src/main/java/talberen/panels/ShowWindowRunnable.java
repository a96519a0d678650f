/*
 * A Runnable that shows the given ReservationsDialog; the owner argument is not kept.
 */
package talberen.panels;

final class ShowWindowRunnable implements Runnable
{
	private ReservationsDialog dialog;

	ShowWindowRunnable(RemoteDevicePanel owner,
			ReservationsDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{
		this.dialog.setVisible(true);
	}
}
