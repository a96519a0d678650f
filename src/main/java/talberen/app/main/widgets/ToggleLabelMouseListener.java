/*
 * Flips the panel when its ON/OFF label is clicked, starting a new propagation id, then runs the
 * owner callback if one is set.
 */
package talberen.app.main.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToggleLabelMouseListener extends MouseAdapter {
	private TogglePanel panel;

	ToggleLabelMouseListener(TogglePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		this.panel.toggle(null);
		if (this.panel.owner != null) {
			this.panel.owner.execute();
		}
	}
}
