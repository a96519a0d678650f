/*
 * Mirrors a property change into the frame's always-on-top toggle. The new value is cast to
 * Boolean, so the observed property must carry a Boolean.
 */
package talberen.panels;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ButtonSyncListener implements PropertyChangeListener {

	private DeviceScreenFrame panel;

	ButtonSyncListener(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		panel.alwaysOnTopToggle.setSelected((Boolean) evt.getNewValue());
	}
}
