package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogRefreshListener implements ActionListener
{
	private ActivationDialog dialog;

	
	DialogRefreshListener(ActivationDialog dialog)
	{
		this.dialog = dialog;
	}

	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Makes the same validateInput call that the document listener makes on each edit.
		dialog.validateInput();
	}
}
