/*
 * Window listener that keeps nothing from the dialog and ignores the closed event.
 */
package talberen.panels;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class EmptyWindowListener extends WindowAdapter {

	EmptyWindowListener( ReservationsDialog panel ) {}

	@Override
	public final void windowClosed( WindowEvent e ) {}
}
