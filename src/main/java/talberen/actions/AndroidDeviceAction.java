/*
 * Menu action that starts an Android device search. It stops with an error dialog when the license
 * lacks the ANDROID feature; otherwise it creates an indeterminate progress dialog, queues the
 * showing of that dialog and starts a DeviceSearchWorker, which disposes the dialog when it
 * finishes.
 */
package talberen.actions;

import com.experitest.License.LicenseManager2;

import talberen.FeatureFlag;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

final class AndroidDeviceAction extends AbstractAction 
{
	AndroidDeviceAction(String title, Icon icon)
	{
		super(title, icon);
	}
	

	@Override
	public final void actionPerformed(ActionEvent e) 
	{		
		if(!LicenseManager2.getInstance().getFeatures().contains(FeatureFlag.ANDROID))
		{
			MessageDialogs.showError(UiUtils.getString("android.Support.Dialog.message"), UiUtils.getString("android.Support.Dialog.title"));
			return;
		}
		ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
		dialog.setTitle(UiUtils.getString("looking.For.Devices.Dialog.title"));
		dialog.setIndeterminate(true);
			
		// Showing is queued rather than done inline, so the worker is started in this same call
		// even if setVisible would block.
		SwingUtilities.invokeLater(new ShowSearchDialogTask(this, dialog));
		
		DeviceSearchWorker worker = new DeviceSearchWorker(this, dialog);
		worker.execute();
	}
}
