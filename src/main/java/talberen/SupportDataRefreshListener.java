package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SupportDataRefreshListener implements ActionListener {
	private SupportDataDialog settings;
	
	SupportDataRefreshListener(SupportDataDialog settings) {
		this.settings = settings;
	}
	
	/**
	 * Same call as after choosing a file, but outputFile and confirmed stay as they are.
	 */
	public final void actionPerformed(ActionEvent e) {
		this.settings.closeDialog(null);
	}
}
