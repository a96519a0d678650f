/*
 * On each resize of the reports panel, sets the split pane divider as a fraction of the parent
 * width so that the divider sits 50 pixels from the chosen side.
 */
package talberen.app.sidepanels;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class DividerResizer extends ComponentAdapter {
	
	private ReportsPanel panel;
	
	DividerResizer(ReportsPanel p) {
		panel = p;
	}
	
	/**
	 * Skips the update until the side panel, split pane and its parent are all attached. For
	 * example, a parent 1000 pixels wide gives 0.05, or 0.95 when the side is "right".
	 */
	public final void componentResized(ComponentEvent e) {
		if (panel.sidePanel.getParent() != null && panel.splitPane != null && panel.splitPane.getParent() != null) {
			double rightDividerLocation = (50d / panel.splitPane.getParent().getWidth());
			double left = "right".equalsIgnoreCase(panel.side) ? (1 - rightDividerLocation) : rightDividerLocation;
			panel.splitPane.setDividerLocation(left);
		}
	}
}
