/*
 * Copies the manual-input dialog's edited values into its script, then closes the dialog. Each
 * edited row index is used directly as a command index, and only the first required parameter of
 * that command takes the value, which also marks the script modified.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

final class ApplyInputsListener implements ActionListener {
	private ManualInputDialog dialog;

	ApplyInputsListener(ManualInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ManualInputDialog manual = this.dialog;
		Iterator<Integer> keyIterator = this.dialog.editedValues.keySet().iterator();
		while (keyIterator.hasNext()) {
			int i = ((keyIterator.next())).intValue();
			ScriptCommand command = manual.script.getCommandAt(i);
			for (ScriptParameter param : command.parameters) {
				if (param.required) {
					param.setValue(manual.editedValues.get(i));
					manual.script.modified = true;
					break;
				}
			}
		}
		this.dialog.dispose();
	}
}
