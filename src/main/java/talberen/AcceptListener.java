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
	 * Leaves cancelled false, opposite to CancelListener, then closes the dialog.
	 */
	public final void actionPerformed( ActionEvent e )
	{
		owner.cancelled = false;
		owner.dispose();
	}
}
