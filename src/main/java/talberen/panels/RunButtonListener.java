package talberen.panels;

import com.experitest.device.Device2;

import talberen.MessageDialogs;
import talberen.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Searches the element on the chosen device off the event thread; the status table hears each
 * search start and finish.
 */
final class RunButtonListener implements ActionListener
{
	private DeviceSelectionDialog dialog;

	RunButtonListener(DeviceSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		final Device2 device = (Device2) this.dialog.deviceComboBox.getSelectedItem();
		if (device == null)
			return;
		// Resets the rows of an earlier run before the new one starts.
		this.dialog.elementTableModel.updateAvailability();
		this.dialog.elementTableModel.fireTableDataChanged();
		new Thread(() -> {
			try {
				dialog.config.search(device, dialog.elementTableModel);
			} catch (Exception ex) {
				MessageDialogs.showError(String.valueOf(ex.getMessage()),
						UiUtils.getString("testElement.Dialog.title"));
			}
		}, "Test element on " + device).start();
	}
}
