/*
 * Closes the dialog without touching its config or setting the confirmed flag.
 */
package talberen.log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {


	private LogConfigDialog dialog;


	CancelAction(LogConfigDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}


}
