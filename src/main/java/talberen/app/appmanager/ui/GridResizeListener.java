/*
 * Resizes a grid built by AppListPanel.addComponentGrid whenever its contentPanel changes size.
 */
package talberen.app.appmanager.ui;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

final class GridResizeListener extends ComponentAdapter {
    private List components;
    private List panels;
    private int columnCount;
    private AppListPanel owner;

    GridResizeListener(AppListPanel owner, List components, int columnCount, List panels) {
        super();
        this.owner = owner;
        this.components = components;
        this.columnCount = columnCount;
        this.panels = panels;
    }

    @Override
    public final void componentResized(ComponentEvent event) {
        // Every cell gets an equal share of the current width minus 10, e.g. 600 over 5 columns
        // gives 110, so text widths set at build time are replaced.
        for (final JComponent component : (List<JComponent>) components) {
            component.setPreferredSize(new Dimension(owner.contentPanel.getWidth() / columnCount - 10, 50));
        }
        for (final JPanel panel : (List<JPanel>) panels) {
            // Rows are capped at the full width while keeping their own preferred height.
            panel.setMaximumSize(new Dimension(owner.contentPanel.getWidth(), panel.getPreferredSize().height));
        }
    }
}
