/*
 * Collapses and expands a CollapsiblePanel when its toggle button is clicked. It reads and writes
 * the panel's package-visible state directly. It resizes through the split pane's divider when
 * there is one, or through the preferred size otherwise, then flips the flag and rebuilds the
 * header.
 */
package talberen.app.devices;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class CollapseMouseListener extends MouseAdapter {
	private CollapsiblePanel panel;

	CollapseMouseListener(CollapsiblePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		JComponent content = this.panel.getContent();
		JComponent target = this.panel;

		if (this.panel.expanded) {
			content.setVisible(false);
			this.panel.toggleButton.setIcon(this.panel.chooseIcon(this.panel.expanded));

			if (this.panel.splitPane != null) {
				// Example: a 500-pixel parent gives 50/500 = 0.1, and on the right side the
				// divider goes to 0.9 instead.
				int max = this.panel.splitPane.getParent().getWidth();
				// Collapsed width as a fraction of the parent's width
				double p = 50.0 / max;

				if ("right".equalsIgnoreCase(this.panel.side)) {
					p = 1.0D - p;
				}
				this.panel.splitPane.setDividerLocation(p);
			} else {
				target.setPreferredSize(new Dimension(CollapsiblePanel.collapsedSize));
			}

			target.removeAll();
			target.add(this.panel.getCollapsedContent(), "Center");
		} else {
			content.setVisible(true);
			this.panel.toggleButton.setIcon(this.panel.chooseIcon(this.panel.expanded));

			if (this.panel.splitPane != null) {
				this.panel.splitPane.setDividerLocation(this.panel.expandedSize);
			} else {
				target.setPreferredSize(new Dimension(350, 0));
			}

			target.removeAll();
			target.add(content, "Center");
		}

		this.panel.expanded = (!this.panel.expanded);
		target.invalidate();
		target.revalidate();

		// removeAll above also dropped the header, so the header is rebuilt for the new state and
		// put back.
		this.panel.add(this.panel.buildHeader(this.panel.expanded), "North");
	}
}
