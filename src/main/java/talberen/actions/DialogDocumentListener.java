package talberen.actions;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Every kind of document edit, whether insert, remove or attribute change, leads to the same
 * validateInput call.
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
		dialog.validateInput();
	}

	
	@Override
	public final void insertUpdate(DocumentEvent e)
	{
		dialog.validateInput();
	}

	
	@Override
	public final void changedUpdate(DocumentEvent e)
	{
		dialog.validateInput();
	}
}
