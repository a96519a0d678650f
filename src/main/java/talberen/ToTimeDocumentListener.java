/*
 * Revalidates on every edit of the end time editor text; durationMinutes is updated only when the
 * combo box fires its action.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ToTimeDocumentListener implements DocumentListener
{
	private DeviceReservationDialog dialog;

	ToTimeDocumentListener(DeviceReservationDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void insertUpdate(DocumentEvent e)
	{
		this.dialog.updateReserveState();
	}

	public final void removeUpdate(DocumentEvent e)
	{
		this.dialog.updateReserveState();
	}

	public final void changedUpdate(DocumentEvent e)
	{
		this.dialog.updateReserveState();
	}
}
