/*
 * When a start time is picked or committed, shifts the end to keep durationMinutes, with
 * programmaticChange raised so the to listeners leave the duration alone, then revalidates.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FromTimeActionListener implements ActionListener
{
	private DeviceReservationDialog dialog;

	FromTimeActionListener(DeviceReservationDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		try
		{
			this.dialog.programmaticChange = true;
			this.dialog.setToTime(this.dialog.getStartTime().plusMinutes(this.dialog.durationMinutes));
			this.dialog.programmaticChange = false;
		}
		catch (Exception ex)
		{
		}
		finally
		{
			this.dialog.programmaticChange = false;
		}
		this.dialog.updateReserveState();
	}
}
