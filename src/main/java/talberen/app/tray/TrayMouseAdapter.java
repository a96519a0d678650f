/*
 * Tray mouse adapter with an empty press handler; the tray manager passed to it is not kept.
 */
package talberen.app.tray;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class TrayMouseAdapter extends MouseAdapter {
	public TrayMouseAdapter(TrayManager trayManager) {

	}

	@Override
	public final void mousePressed(MouseEvent e) {
	}
}
