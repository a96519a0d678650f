package talberen.actions;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Every kind of document edit, whether insert, remove or attribute change, leads to the same
 * dialog accessor call.
 */
final class DialogDocumentListener implements DocumentListener
{
	private ActivationDialog dialog;

	
	DialogDocumentListener(ActivationDialog dialog)
	{
		this.dialog = dialog;
	}

	
	@Override
	public final void removeUpdate(DocumentEvent e) 
	{
		ActivationDialog.access$1000(dialog);
	}

	
	@Override
	public final void insertUpdate(DocumentEvent e)
	{
		ActivationDialog.access$1000(dialog);
	}

	
	@Override
	public final void changedUpdate(DocumentEvent e)
	{
		ActivationDialog.access$1000(dialog);
	}
}
