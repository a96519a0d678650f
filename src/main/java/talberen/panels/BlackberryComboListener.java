/*
 * Stores the selected BlackBerry property on the dialog's element, then shows that element's
 * BlackBerry value in the value field.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlackberryComboListener implements
		ActionListener {

	private ElementDialog owner;

	BlackberryComboListener(ElementDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.getElement().setBlackberryProperty(String.valueOf(owner.blackberryCombo.getSelectedItem()));
		owner.blackberryValueField.setText(owner
				.getElement().getBlackberryValue());
	}
}
