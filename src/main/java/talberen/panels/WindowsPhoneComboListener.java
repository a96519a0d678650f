/*
 * Stores the chosen Windows Phone property on the dialog's element, then fills the value field
 * with the element's Windows Phone value for it.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WindowsPhoneComboListener implements ActionListener {

	private ElementDialog owner;

	WindowsPhoneComboListener(ElementDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.getElement().setWindowsPhoneProperty(String.valueOf(
				owner.windowsPhoneCombo.getSelectedItem()));
		owner.windowsPhoneValueField.setText(owner
				.getElement().getWindowsPhoneValue());
	}
}
