package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class BrowserLaunchListener implements ActionListener {

	BrowserLaunchListener(AppManagerDialog appManagerDialog) {
		host = appManagerDialog;
	}

	final AppManagerDialog host;

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Opens the browser launch dialog on a later event-queue turn instead of inside this event.
		SwingUtilities.invokeLater(new BrowserLaunchRunnable(this));
	}

}
