/*
 * Exits the JVM with status 0 when the user closes the license dialog's window.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LicenseExitOnCloseListener extends WindowAdapter
{
	LicenseExitOnCloseListener(LicenseDialogRunner parent)
	{
		
	}
	
	public final void windowClosing(WindowEvent arg0)
	{
		System.exit(0);
	}
}
