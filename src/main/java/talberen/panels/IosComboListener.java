/*
 * Stores the selected iOS property on the dialog's element and refreshes the value field with the
 * element's iOS value.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IosComboListener  implements ActionListener {

	private ElementDialog owner;

	IosComboListener(ElementDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.getElement().setIosProperty(String.valueOf(
				owner.iosCombo.getSelectedItem()));
		owner.iosValueField.setText(owner.getElement().getIosValue());
	}
}
