/*
 * Runs the iOS deployment away from the event thread and feeds its progress into the shared
 * progress dialog; any Throwable is turned into an error message dialog.
 */
package talberen;

final class DeployThread extends Thread
{
	private ProgressDialog progressDialog;
	private DeployClickListener listener;
	
	DeployThread(DeployClickListener listener, String s, ProgressDialog progressDialog) {
		super(s);
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	public final void run()
	{
		try
		{
			this.listener.dialog.device.deploy(this.progressDialog, this.listener.dialog.device.getDeployParameters());
		}
		catch (Throwable e)
		{
			MessageDialogs.showError(e.getMessage(), UiUtils.getString("iosDeployAgent.ErrorDialog.title"));
			return;
		}
		finally
		{
			// Runs on success and failure alike, so the progress dialog is closed either way.
			this.progressDialog.dispose();
		}
	}
}
