/*
 * Sets up the look and feel, then shows a modal DotNetErrorDialog with no owner.
 */
package talberen;

import talberen.lookandfeel.LookAndFeelSetup;

final class DotNetErrorDialogLauncher implements Runnable {
	public final void run() {
        new LookAndFeelSetup();
        new DotNetErrorDialog(null, true).setVisible(true);
    }
}
