/*
 * Refreshes the Windows Phone device dialog for the device chosen in deviceCombo: it copies host
 * and remote agent into their fields, rechecks the current name for OK, lets only emulators edit
 * the host, shows the remote fields only for remote devices, and selects the same index in
 * nameCombo.
 */
package talberen;

import com.experitest.image.agent.wp.WpDevice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WindowsPhoneDeviceSelectionListener implements ActionListener
{
	private AddWindowsPhoneDeviceDialog owner; 
	
	WindowsPhoneDeviceSelectionListener(AddWindowsPhoneDeviceDialog dialog)
	{
		owner = dialog;
	}
	
	public final void actionPerformed(ActionEvent arg0)
	{
		WpDevice device = owner.getSelectedDevice();
		String tmp = device.getInfo().getHost();
		
		owner.hostField.setText(tmp != null ? tmp : null);
		owner.remoteHostField.setText(device.getInfo().isRemote() ?
			device.getInfo().getRemoteAgent() :
			"");
		owner.updateOkEnabled(owner.getNameInput().getText());
		
		boolean isEmulator = device.getInfo().isEmulator();
		
		owner.hostLabel.setEnabled(isEmulator);
		owner.hostField.setEnabled(isEmulator);
		owner.hostField.setToolTipText(isEmulator ? owner.hostTooltip : null);
		
		boolean showRemote = device.getInfo().isRemote();
		
		owner.remoteHostLabel.setVisible(showRemote);
		owner.remoteHostField.setVisible(showRemote);
		
		// Works because both combos list entries in the same order.
		owner.nameCombo.setSelectedIndex(owner.deviceCombo.getSelectedIndex());
	}
}
