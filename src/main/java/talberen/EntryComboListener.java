/*
 * Keeps deviceCombo in step with nameCombo: picking the name at index i selects the device key of
 * entry i, which then refreshes the host and remote fields.
 */
package talberen;

import com.experitest.image.agent.wp.WpDevice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.lang3.tuple.MutableTriple;

final class EntryComboListener implements ActionListener
{
	private AddWindowsPhoneDeviceDialog owner;
	
	EntryComboListener(AddWindowsPhoneDeviceDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		int index = owner.nameCombo.getSelectedIndex();
		
		// Index -1, as for typed text not in the list, changes nothing.
		if (index >= 0)
		{
			MutableTriple<String, String, WpDevice> entry = owner.entries.get(index);
			// The device is selected by its key string, which fires WindowsPhoneDeviceSelectionListener.
			owner.deviceCombo.setSelectedItem(entry.getLeft());
		}
	}
}
