package talberen;

import com.experitest.image.agent.iphone.IosDevice;

import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the form, copies the user name and password onto the device, then runs deployment and the progress
 * dialog on separate threads.
 */
final class DeployClickListener implements ActionListener
{
	final IosDeployDialog dialog;
	
	DeployClickListener(IosDeployDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.dispose();

		IosDevice device = this.dialog.device;
		IosDevice device2 = device;
		device2.user = this.dialog.userField.getText();
		IosDevice device3 = this.dialog.device;
		device3.password = this.dialog.passwordField.getText();
		IosDevice device4 = device3;

		ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);

		// DeployThread disposes this progress dialog when deployment ends, whether it succeeds or
		// fails.
		new ProgressDialogThread(this, "add iphone dialog", progressDialog).start();

		new DeployThread(this, "iphone deploy", progressDialog).start();
		// Set once both threads have started, marking the dialog as accepted regardless of how
		// deployment ends.
		this.dialog.cancelled = false;
	}
}
