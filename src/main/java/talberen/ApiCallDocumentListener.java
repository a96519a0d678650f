/*
 * Keeps the API call dialog's method list in step with the watched text: insertions, removals and
 * attribute changes all call filterMethods, so the filter runs again after every edit.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ApiCallDocumentListener implements DocumentListener {
	private ElementUiApiCallDialog dialog;
	
	ApiCallDocumentListener(ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void removeUpdate(DocumentEvent e) {
		this.dialog.filterMethods();
	}
	
	public final void insertUpdate(DocumentEvent e) {
		this.dialog.filterMethods();
	}
	
	public final void changedUpdate(DocumentEvent e) {
		this.dialog.filterMethods();
	}
}
