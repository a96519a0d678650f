/*
 * Shows a CloudServerPropertiesDialog built with two null arguments, and exits the JVM once its
 * window is closed.
 */
package talberen;

final class CloudServerDialogTask implements Runnable {
	CloudServerDialogTask() {
	}

	public final void run() {
		CloudServerPropertiesDialog cspDialog = new CloudServerPropertiesDialog(
				null, null);
		cspDialog.addWindowListener(new ExitOnCloseAdapter(this));
		cspDialog.setVisible(true);
	}
}
