/*
 * Starts an API call from the dialog with a modal, indeterminate progress dialog owned by the app
 * manager's window, then runs the call on an ApiCallWorker that closes that progress dialog when
 * it finishes.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ApiCallRunListener implements ActionListener 
{
	private ElementUiApiCallDialog dialog;
	
	ApiCallRunListener(ElementUiApiCallDialog dialog) 
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent x)
	{
		try
		{
           ProgressDialog progressDialog;
           (progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(AppManagerDialog.getInstance()), true)).setTitle("Running API Call");
           progressDialog.setIndeterminate(true);
           // Shown later on the event thread because setVisible on a modal dialog blocks, which
           // would keep execute() below from running until the dialog was closed.
           SwingUtilities.invokeLater(new ShowProgressDialogTask(this, progressDialog));
           new ApiCallWorker(dialog, progressDialog).execute();
		}
		catch (Exception e)
		{
			// If setup fails, the result area is cleared and the message goes only to the debug
			// log.
			dialog.resultArea.setText("");
			ElementUiApiCallDialog._log.debug(e.getMessage());
        }
	}
}
