package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCancelListener implements ActionListener
{
	private ActivationDialog dialog;

	
	DialogCancelListener(ActivationDialog dialog)
	{
		this.dialog = dialog;
	}

	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Cancel sets cancelled and clears confirmed, the reverse of the OK listener, then disposes the dialog.
		dialog.cancelled = true;
		dialog.confirmed = false;
		dialog.dispose();
	}
}
