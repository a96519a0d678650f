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
		// Cancel passes true then false, mirroring the OK listener, then disposes the dialog.
		ActivationDialog.access$800(dialog, true);
		ActivationDialog.access$900(dialog, false);
		dialog.dispose();
	}
}
