package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogOkListener implements ActionListener
{
	private ActivationDialog dialog;

	
	DialogOkListener(ActivationDialog dialog)
	{
		this.dialog = dialog;
	}

	
	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		// OK clears cancelled and sets confirmed, the reverse of the cancel
		// listener.
		dialog.cancelled = false;
		dialog.confirmed = true;
		dialog.dispose();
	}
}
