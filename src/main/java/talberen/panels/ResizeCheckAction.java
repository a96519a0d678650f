/*
 * Brings the frame back in line with its screen panel, but only outside scroll mode.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResizeCheckAction implements ActionListener {

	private DeviceScreenFrame panel;

	ResizeCheckAction(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		if (!panel.scroll) {
			// Three cases: a fitted size that differs from the panel's size refits the window; no
			// fitted size yet starts delayTimer again; a panel larger than the frame in either
			// dimension repacks.
			if ((panel.screenPanel != null) && (panel.screenPanel.fittedSize != null)
					&& (!panel.screenPanel.getSize().equals(
							panel.screenPanel.fittedSize))) {
				panel.fitWindowToPanel();
			} else if ((panel.screenPanel != null)
					&& (panel.screenPanel.fittedSize == null)) {
				panel.delayTimer.start();
			} else if ((panel.screenPanel != null)
					&& ((panel.screenPanel.getSize().getHeight() > panel
							.getSize().getHeight()) || (panel.screenPanel
							.getSize().getWidth() > panel.getSize().getWidth()))) {
				panel.pack();
			}
		}
	}
}
