/*
 * Opens the advanced connectivity dialog for the dialog's current device when the advanced button
 * is pressed.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.Device2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PropertiesListener implements ActionListener{

	private IPhoneDeviceDialog owner;

	PropertiesListener(IPhoneDeviceDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(
			@SuppressWarnings("unused") final ActionEvent event) {
		Device device;
		// A null device opens nothing. AdvancedConnectivityDialog takes a Device2, so the device
		// is cast to it.
		if ((device = this.owner.currentDevice()) != null && 
				device instanceof Device){
			AdvancedConnectivityDialog dialog = new AdvancedConnectivityDialog(owner, (Device2) device);
			dialog.setVisible(true);
		}
			
	}
}
