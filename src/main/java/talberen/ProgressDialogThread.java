/*
 * Titles and shows the progress dialog on its own thread, while DeployThread, started right after,
 * runs the deployment and disposes the dialog.
 */
package talberen;

final class ProgressDialogThread extends Thread
{
	private ProgressDialog progressDialog;
	
	ProgressDialogThread(DeployClickListener listener, String s, ProgressDialog progressDialog) {
		super(s);
		this.progressDialog = progressDialog;
	}

	public final void run()
	{
		this.progressDialog.setTitle(UiUtils.getString("iosDeployAgent.ProgressDialog.title"));
		this.progressDialog.setVisible(true);
	}
}
