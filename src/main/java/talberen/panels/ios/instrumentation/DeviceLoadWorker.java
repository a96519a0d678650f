/*
 * Loads the list of connected iOS devices off the event thread and then, unless the progress
 * dialog was cancelled, opens the device add dialog with that list. doInBackground fills the
 * devices field; done runs on the event thread after it, closes the progress dialog and hands that
 * field to the new dialog.
 */
package talberen.panels.ios.instrumentation;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.iphone.iosbridge.IosBridge;
import com.experitest.logging.LogFactory;

import talberen.IphoneAddDialog;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;

import java.util.List;

import javax.swing.SwingWorker;

final class DeviceLoadWorker extends SwingWorker<Object, Object> {

	 private List<Device>       devices;
	  private ProgressDialog     progressDialog;
	  private IphoneAddDialog submitDialog;

	  DeviceLoadWorker(DeviceSearchAction action, ProgressDialog progressDialog) { this.progressDialog = progressDialog; }

	  protected final void done() {
	    // The progress dialog is disposed first, on every path, before the cancel check.
	    this.progressDialog.dispose();
	    if (this.progressDialog.isCancelled2())
	      return; 
	    try {
	      final MainFrame2 frame;
	      this.submitDialog = new IphoneAddDialog(frame = ApplicationController.getInstance().getFrame(), this.devices, false);
	      this.submitDialog.setLocationRelativeTo(frame);
	      this.submitDialog.setVisible(true);
	      return;
	    } catch (Exception e) {
	      // Failures while opening the dialog are logged twice and not rethrown, so nothing
	      // propagates out of done.
	      ImportTypePanel.log.error("Failed to open IPhoneDefSubmitDialog: ", e);
	      LogFactory.getLogger(super.getClass()).warn("got unexpected exception", e);
	      return;
	    } 
	  }

	  protected final Object doInBackground() {
	    // Runs on the worker thread; the bridge's connected devices are passed to
	    // DeviceManager.getDevices together with the flags false and true.
	    this.devices = DeviceManager.getInstance().getDevices(IosBridge.getInstance().connectedDevices, false, true);
	    return null;
	  }

	
}
