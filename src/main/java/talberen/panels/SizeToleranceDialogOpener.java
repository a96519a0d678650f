/*
 * Opens a SizeToleranceDialog on a new, never-shown JFrame with three zero arguments, and
 * registers a window listener that is given this opener before showing the dialog.
 */
package talberen.panels;

import javax.swing.JFrame;

final class SizeToleranceDialogOpener implements Runnable
{
	@Override
	public final void run()
	{
		SizeToleranceDialog dialog = new SizeToleranceDialog(
				new JFrame(), 0, 0, 0);
		dialog
				.addWindowListener(new SizeToleranceDialogWindowListener(
						this));
		dialog.setVisible(true);
	}
}
