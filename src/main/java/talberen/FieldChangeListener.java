/*
 * Re-runs LicenseDialog.validateFields on every insert, removal or attribute change in a field it
 * is attached to. This keeps the field colours and the OK button in step with each keystroke.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FieldChangeListener implements DocumentListener
{
	private LicenseDialog dialog;

	FieldChangeListener(LicenseDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void removeUpdate(DocumentEvent arg0) {
		LicenseDialog.validateFields(dialog);
	}
	
	@Override
	public void insertUpdate(DocumentEvent arg0) {
		LicenseDialog.validateFields(dialog);
	}
	@Override
	public void changedUpdate(DocumentEvent arg0) {
		LicenseDialog.validateFields(dialog);
	}
}
