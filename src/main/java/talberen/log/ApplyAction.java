/*
 * On OK, writes the time, source and severity checkboxes and the general severity combo into the
 * dialog's shared config, then marks the dialog confirmed before disposing it.
 */
package talberen.log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyAction implements ActionListener {


	private LogConfigDialog dialog;


	ApplyAction(LogConfigDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.config.severityEnabled = dialog.severityCheck.isSelected();
		dialog.config.sourceEnabled = dialog.sourceCheck.isSelected();
		dialog.config.timeEnabled = dialog.timeCheck.isSelected();

		dialog.config.generalSeverity = (Severity) dialog.severityCombo.getSelectedItem();

		dialog.markConfirmed();
		dialog.dispose();
	}


}
