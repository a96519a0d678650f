/*
 * Does the same as the end date listener for a picked or committed end time: unless
 * programmaticChange is set, durationMinutes becomes the new span, then the range is revalidated.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.joda.time.Minutes;

final class ToTimeActionListener implements ActionListener
{
	private DeviceReservationDialog dialog;

	ToTimeActionListener(DeviceReservationDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		try
		{
			if (!this.dialog.programmaticChange)
			{
				this.dialog.durationMinutes = Minutes.minutesBetween(this.dialog.getStartTime(), this.dialog.getEndTime()).getMinutes();
			}
		}
		catch (Exception ex)
		{
		}
		this.dialog.updateReserveState();
	}
}
