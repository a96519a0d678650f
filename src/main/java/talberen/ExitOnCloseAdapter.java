/*
 * Terminates the JVM with exit status 0 as soon as a close of the watched window is requested.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseAdapter extends WindowAdapter {
	ExitOnCloseAdapter(CloudServerDialogTask t) {
	}

	public final void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
