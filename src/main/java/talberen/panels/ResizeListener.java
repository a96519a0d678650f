/*
 * Reacts to frame resizes by refitting the window or by deferring to the frame's delay timer.
 */
package talberen.panels;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {

	private DeviceScreenFrame panel;

	ResizeListener(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void componentResized(ComponentEvent e) {
		// On the first resize it refits at once if a differing fitted size is known, else starts
		// the timer; after that, every resize restarts the timer, so resizes in quick succession
		// keep pushing it back.
		if (panel.firstTime) {
			if ((panel.screenPanel != null)
					&& (panel.screenPanel.fittedSize != null)
					&& (!panel.screenPanel.getSize().equals(
							panel.screenPanel.fittedSize))) {
				panel.fitWindowToPanel();
			} else {
				panel.delayTimer.start();
			}
			panel.firstTime = false;
		} else {
			if (panel.delayTimer.isRunning()) {
				panel.delayTimer.restart();
			} else {
				panel.delayTimer.start();
			}
		}
	}
}
