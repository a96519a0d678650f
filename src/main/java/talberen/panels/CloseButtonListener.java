/*
 * Action listener that disposes the DeviceSelectionDialog it was built with each time its button
 * fires.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the element test dialog.
 */
final class CloseButtonListener implements ActionListener
{
	private DeviceSelectionDialog dialog;

	CloseButtonListener(DeviceSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// The reference stays set after disposal, so further clicks dispose again.
		this.dialog.dispose();
	}
}
