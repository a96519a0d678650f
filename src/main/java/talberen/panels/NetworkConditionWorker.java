/*
 * SwingWorker that applies a network condition value to the device of the given
 * NetworkProfileAction on a background thread, off the event thread; done does nothing.
 */
package talberen.panels;

import javax.swing.SwingWorker;

final class NetworkConditionWorker extends SwingWorker {
	private String value;
	private NetworkProfileAction panel;

	NetworkConditionWorker( NetworkProfileAction panel, String value ) {
		this.panel = panel;
		this.value = value;
	}

	@Override
	public final Object doInBackground() {
		panel.device.setNetworkConditions( value );
		return null;
	}

	@Override
	public final void done() {}
}
