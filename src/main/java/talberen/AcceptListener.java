package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AcceptListener
	implements ActionListener
{
	private DeviceReservationDialog owner;
	AcceptListener( DeviceReservationDialog owner )
	{
		this.owner = owner;
	}
	/**
	 * Sets the flag opposite to CancelListener, then closes the dialog.
	 */
	public final void actionPerformed( ActionEvent e )
	{
		owner.cancelled = true;
		owner.dispose();
	}
}
