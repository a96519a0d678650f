/*
 * Closes the about dialog when its button fires, by disposing the dialog given to the constructor.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutCloseListener implements ActionListener {
	private AboutDialog dialog;

	AboutCloseListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
} // end of AboutCloseListener class
