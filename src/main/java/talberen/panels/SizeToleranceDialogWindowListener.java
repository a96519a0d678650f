package talberen.panels;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the stand-alone run of SizeToleranceDialog.main once its dialog has closed, like
 * LicenseExitOnCloseListener does for the licence dialog runner.
 */
final class SizeToleranceDialogWindowListener extends WindowAdapter {

	SizeToleranceDialogWindowListener(SizeToleranceDialogOpener opener) {
	}

	@Override
	public final void windowClosed(WindowEvent e) {
		System.exit(0);
	}
}
