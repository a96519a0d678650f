/*
 * Makes the given progress dialog visible; it is meant for invokeLater so the show runs on the
 * event thread.
 */
package talberen;

final class ShowProgressDialogTask implements Runnable
{
	private ProgressDialog progressDialog;
	
	ShowProgressDialogTask(ApiCallRunListener listener, ProgressDialog progressDialog) 
	{
		this.progressDialog = progressDialog;
	}
	
	public final void run() 
	{
        progressDialog.setVisible(true);
    }
}
