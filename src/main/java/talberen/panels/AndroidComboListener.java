/*
 * When the Android property combo changes, stores the chosen property on the dialog's element and
 * refills the value field with the element's Android value for that property.
 */
package talberen.panels;

import com.experitest.device.DeviceType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AndroidComboListener implements
		ActionListener {

	private ElementDialog owner;

	AndroidComboListener(ElementDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.getElement().setAndroidProperty(String.valueOf(owner.androidCombo.getSelectedItem()));
		owner.androidValueField
				.setText(owner.getElement().getValue(DeviceType.ANDROID));
	}
}
