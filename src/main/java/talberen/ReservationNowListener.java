/*
 * Sets the reservation to start now and end durationMinutes later; with 30 minutes and a start at
 * 10:00, it ends at 10:30. programmaticChange is raised only around the end-time update, an
 * exception there is ignored, and the reserve state is recomputed regardless.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.joda.time.DateTime;

final class ReservationNowListener
	implements ActionListener
{
	private DeviceReservationDialog owner;
	ReservationNowListener( DeviceReservationDialog owner )
	{
		this.owner = owner;
	}
	public final void actionPerformed( ActionEvent e )
	{
		owner.setFromTime( DateTime.now() );
		try
		{
			owner.programmaticChange = true;
			owner.setToTime( owner.getStartTime().plusMinutes( owner.durationMinutes ) );
			owner.programmaticChange = false;
		}
		catch ( Exception ignored ) {}
		owner.updateReserveState();
	}
}
