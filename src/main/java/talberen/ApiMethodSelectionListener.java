/*
 * Fills the script area with the selected method's call script, built for the dialog device's
 * type.
 */
package talberen;

import com.experitest.nativeuiapi.UiElementMethod;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ApiMethodSelectionListener implements ListSelectionListener {
	private ElementUiApiCallDialog dialog;
	
	ApiMethodSelectionListener(ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void valueChanged(ListSelectionEvent arg0) {
        Object selectedValue;
        // The selection is null when it is cleared, for example after the list is refiltered; the
        // script text is then left unchanged.
        if ((selectedValue = this.dialog.methodList.getSelectedValue()) != null) {
            this.dialog.scriptArea.setText(((UiElementMethod) selectedValue).getCallScript(this.dialog.device.getDeviceType()));
        }
    }
}
