/*
 * Keeps the device actions' enabled state in step with a list selection: each selection change
 * re-reads open-device state, then edit-device state.
 */
package talberen.actions;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class DeviceActionEnablementListener implements ListSelectionListener {

	public DeviceActionEnablementListener(OpenDeviceAction openDeviceAction) {
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		OpenDeviceAction.refreshActionState();
		EditDeviceAction.getInstance().updateEnabledState();
	}
}
