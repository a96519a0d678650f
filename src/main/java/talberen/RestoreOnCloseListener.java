/*
 * Window-closing listener that sets the frames a RestorableDialog minimized back to normal, then
 * unregisters itself so it runs once per registration.
 */
package talberen;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RestoreOnCloseListener extends WindowAdapter
{
	private RestorableDialog dialog;
	private Window owner;
	
	RestoreOnCloseListener(RestorableDialog baseDialog, Window self)
	{
		dialog = baseDialog;
		owner = self;
	}

	@Override
	public final void windowClosing(WindowEvent arg0)
	{
		for (Frame i : dialog.iconifiedFrames)
			i.setExtendedState(Frame.NORMAL);
		
		owner.removeWindowListener(this);
	}
}
