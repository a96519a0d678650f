package talberen.app.devices;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;

/**
 * Listener for tab clicking
 * 
 */
final class TabClickListener extends MouseAdapter {
	private DeviceTab tab;
	private DevicePanel panel;

	/**
	 * Creates a new listener
	 * 
	 * @param deviceState
	 *            The panel that owns the tab
	 * @param deviceTab
	 *            The tab to switch to when the user clicks this view
	 */
	TabClickListener(DevicePanel deviceState, DeviceTab deviceTab) {
		this.panel = deviceState;
		this.tab = deviceTab;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// Clicking the already selected tab does nothing. Otherwise the tab is selected, its state
		// panel gets a 2-pixel green frame, and any linked neighbours lose theirs.
		if (!tab.locked) {
			panel.highlightTab(tab.view);
			tab.state.setBorder(BorderFactory.createLineBorder(
					DevicePanel.selectedBorderColor, 2));
			if (tab.previous != null) {
				tab.previous.state.setBorder(BorderFactory
						.createEmptyBorder());
			}
			if (tab.next != null) {
				tab.next.state.setBorder(BorderFactory.createEmptyBorder());
			}
		}
	}
}
