/*
 * A runnable that creates a new DevicesDialog with no parent frame and shows it.
 */
package talberen;

final class DevicesDialogOpener
	implements Runnable
{
	public final void run()
	{
		DevicesDialog devicesDialog = new DevicesDialog( null, false );
		devicesDialog.setVisible( true );
	}
}
