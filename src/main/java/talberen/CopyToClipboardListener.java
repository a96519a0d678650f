/*
 * Copies the first string of the given array to the system clipboard when the action fires, with
 * no clipboard owner to notify.
 */
package talberen;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyToClipboardListener implements ActionListener
{
	private String[] texts;

	CopyToClipboardListener(ActivationDialog2 dialog, String[] texts)
	{
		this.texts = texts;
	}

	public final void actionPerformed(ActionEvent e)
	{
		// An empty array makes this throw ArrayIndexOutOfBoundsException.
		StringSelection stringSelection = new StringSelection(this.texts[0]);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(stringSelection, null);
	}
}
