/*
 * Advances the status bar's busy animation by one frame on each timer tick, wrapping around the
 * icon array and showing the new frame.
 */
package talberen.app.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Busy icon animation.
final class BusyAnimationListener implements ActionListener
{
	BusyAnimationListener(final StatusBar statusBarInstance)
	{
		statusBar = statusBarInstance;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent)
	{
		// With 15 icons, index 14 wraps back to 0.
		statusBar.busyIconIndex = (statusBar.busyIconIndex + 1) % statusBar.busyIcons.length;
		statusBar.statusAnimationLabel.setIcon(statusBar.busyIcons[statusBar.busyIconIndex]);
	}

	private StatusBar statusBar;
}
