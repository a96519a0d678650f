/*
 * Unchecks the worker's box; LicenseCheckWorker posts it to the event thread after a failed login.
 */
package talberen;

final class UncheckRunnable implements Runnable
{
	private LicenseCheckWorker worker;
	UncheckRunnable( LicenseCheckWorker worker )
	{
		this.worker = worker;
	}
	public final void run()
	{
		this.worker.checkBox.setSelected( false );
	}
}
