/*
 * Starts the device search behind the DEF submission link by showing an indeterminate progress
 * dialog and running a DeviceLoadWorker, which closes that dialog when it finishes.
 */
package talberen.panels.ios.instrumentation;

import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class DeviceSearchAction implements ActionListener {

	
	DeviceSearchAction(ImportTypePanel panel) {}

	  public final void actionPerformed(ActionEvent event) {
	    // Must be called on the event dispatch thread, since Swing components are created here.
	    assert SwingUtilities.isEventDispatchThread();
	    ProgressDialog dialog;
	    (dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true)).setTitle(UiUtils.getString("looking.For.Devices.Dialog.title"));
	    dialog.setIndeterminate(true);
	    // Showing is queued with invokeLater, so the worker below is started before the dialog
	    // becomes visible.
	    SwingUtilities.invokeLater(new ShowDialogTask(this, dialog));
	    DeviceLoadWorker worker;
	    (worker = new DeviceLoadWorker(this, dialog)).execute();
	  }
	
	
}
