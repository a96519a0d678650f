/*
 * Runnable queued by DeviceSearchAction that makes the progress dialog visible on the event
 * dispatch thread.
 */
package talberen.panels.ios.instrumentation;

import talberen.ProgressDialog;

final class ShowDialogTask implements Runnable {

	 private ProgressDialog dialog;

	  ShowDialogTask(DeviceSearchAction action, ProgressDialog dialog) {
	    this.dialog = dialog;
	  }

	  public final void run() {
	    this.dialog.setVisible(true);
	  }

	  
	
}
