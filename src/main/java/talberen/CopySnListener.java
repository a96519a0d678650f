package talberen;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to clicks inside the 'copy SN' button of the {@link DevicePropertiesDialog}
 * Copies the selected SN to the clipboard
 */
final class CopySnListener implements ActionListener {
	private DevicePropertiesDialog dialog = null;


	CopySnListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		// The combo items are the serial numbers themselves, because the combo model holds
		// deviceEntries' left values.
		String serialNumber = (String) dialog.deviceCombo.getSelectedItem();
		if (serialNumber != null && !serialNumber.isEmpty()) {
			StringSelection stringSelection = new StringSelection(serialNumber);
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// A null owner means no callback when other content later replaces the clipboard.
			clipboard.setContents(stringSelection, null);
		} else {
			dialog._log.warn("Tried to copy empty SN to the clipboard");
		}
	}
}
