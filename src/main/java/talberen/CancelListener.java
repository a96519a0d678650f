package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener
	implements ActionListener
{
	private DeviceReservationDialog owner;
	CancelListener( DeviceReservationDialog owner )
	{
		this.owner = owner;
	}
	/**
	 * Sets the flag opposite to AcceptListener, then closes the dialog.
	 */
	public final void actionPerformed( ActionEvent e )
	{
		owner.cancelled = true;
		owner.dispose();
	}
}
