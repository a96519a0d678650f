package talberen.panels;

import com.experitest.device.Device2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gives the status table the type of the newly chosen device and recomputes which search rows
 * apply to it.
 */
final class DeviceComboBoxListener implements ActionListener
{
	private DeviceSelectionDialog dialog;

	DeviceComboBoxListener(DeviceSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		Device2 device = (Device2) this.dialog.deviceComboBox.getSelectedItem();
		if (device != null)
		{
			this.dialog.elementTableModel.deviceType = device.getDeviceType();
			this.dialog.elementTableModel.updateAvailability();
			this.dialog.elementTableModel.fireTableDataChanged();
		}
	}
}
