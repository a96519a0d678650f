/*
 * Calls updateSaveButton after every edit of the watched text, so the Save button state follows
 * the field contents.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SupportDataFieldListener implements DocumentListener {
	private SupportDataDialog dialog;
	
	SupportDataFieldListener(SupportDataDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void removeUpdate(DocumentEvent e) {
        this.dialog.updateSaveButton();
    }
    
    public final void insertUpdate(DocumentEvent e) {
        this.dialog.updateSaveButton();
    }
    
    public final void changedUpdate(DocumentEvent e) {
        this.dialog.updateSaveButton();
    }
}
