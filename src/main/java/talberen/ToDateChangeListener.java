/*
 * When the user changes the end date, stores the start-to-end span as durationMinutes, e.g. 10:00
 * to 13:30 gives 210, so later start changes keep it; it always revalidates.
 */
package talberen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.joda.time.Minutes;

final class ToDateChangeListener implements PropertyChangeListener
{
	private DeviceReservationDialog dialog;

	ToDateChangeListener(DeviceReservationDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void propertyChange(PropertyChangeEvent evt)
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
