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
		// OK passes false to the first accessor and true to the second, the reverse of the cancel
		// listener.
		ActivationDialog.access$600(dialog, false);
		ActivationDialog.access$700(dialog, true);
		dialog.dispose();
	}
}
