/*
 * When the start date changes, moves the end to start plus durationMinutes, e.g. a 10:00 start and
 * 120 minutes give 12:00, then revalidates; an unparseable start leaves the end unchanged.
 */
package talberen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class FromDateChangeListener implements PropertyChangeListener
{
	private DeviceReservationDialog dialog;

	FromDateChangeListener(DeviceReservationDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void propertyChange(PropertyChangeEvent evt)
	{
		try
		{
			this.dialog.programmaticChange = true;
			this.dialog.setToTime(this.dialog.getStartTime().plusMinutes(this.dialog.durationMinutes));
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
