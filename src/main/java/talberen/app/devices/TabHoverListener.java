/*
 * Gives an unlocked tab hover coloring and selects it on a single click; a locked tab ignores all
 * three events.
 */
package talberen.app.devices;

import talberen.app.devicecontrols.Theme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TabHoverListener extends MouseAdapter {
	private DeviceTab tab;
	private DevicePanel devicePanel;
	private DeviceTabView view;

	TabHoverListener(DeviceTabView view, DeviceTab tab, DevicePanel devicePanel) {
		this.view = view;
		this.tab = tab;
		this.devicePanel = devicePanel;
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		if (!this.tab.locked) {
			this.view.setBackground(Theme.backgroundColor);
		}
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		if (!this.tab.locked) {
			this.view.setBackground(Theme.highlightColor);
		}
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (!this.tab.locked)
			if (e.getClickCount() == 1) {
				this.devicePanel.highlightTab(this.view);
			}
	}
}
