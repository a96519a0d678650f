package talberen.app.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Timeout listener of the status bar; it takes no action.
final class BusyTimeoutListener implements ActionListener
{
	/**
	 * The status bar argument is not kept.
	 */
	BusyTimeoutListener(StatusBar statusBar)
	{
	}

	/**
	 * Timer ticks are ignored.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent)
	{
	}
}
