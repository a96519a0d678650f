/*
 * Lays out a vertical Swing panel whose subclasses supply the main content through createContent,
 * while contentPanel collects rows from addRow and grids from addComponentGrid. Each grid row is
 * its own left-aligned FlowLayout panel, resized by a GridResizeListener on contentPanel.
 * refreshMainWindow empties contentPanel and rebuilds the header of the CollapsiblePanel given at
 * construction.
 */
package talberen.app.appmanager.ui;

import com.experitest.device.Device2;

import talberen.app.devicecontrols.ComponentFactory;
import talberen.app.devicecontrols.Theme;
import talberen.app.devices.CollapsiblePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.apache.commons.collections.CollectionUtils;

public abstract class AppListPanel extends JPanel {

    public CollapsiblePanel mainWindow;
    public JPanel contentPanel = new JPanel();
    private static Color separatorColor = Theme.panelColor;
    private static Border separatorBorder = BorderFactory.createMatteBorder(1, 0, 0, 0, separatorColor);
    /**
     * Cells per grid row; with 5, twelve components fill rows of 5, 5 and 2.
     */
    private static int columnsPerRow = 5;

    public abstract JComponent createContent();

    /**
     * createContent runs from this constructor, after contentPanel gets its layout, so subclass
     * fields are still unset when it runs.
     */
    public AppListPanel(CollapsiblePanel mainWindow) {
        super();
        this.mainWindow = mainWindow;
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBackground(Theme.backgroundColor);
        setLayout(new BorderLayout());
        add(createContent(), BorderLayout.CENTER);
    }

    public final void addRow(JComponent component) {
        JPanel panel = new JPanel();
        panel.setBackground(Theme.backgroundColor);
        panel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Width is read once, at call time; these row panels are not resized later.
        panel.setPreferredSize(new Dimension(contentPanel.getWidth(), 30));
        panel.add(component);
        contentPanel.add(panel);
    }

    public final void addComponentGrid(List<? extends JComponent> components, boolean drawSeparator) {
        // Returning on null or empty also ensures at least one row exists for the separator step.
        if (CollectionUtils.isEmpty(components)) return;
        // number of rows needed to hold all components, columnsPerRow to a row
        int rowCount = components.size() / columnsPerRow + (components.size() % columnsPerRow == 0 ? 0 : 1);
        List rows = new LinkedList();

        for (int i = 0; i < rowCount; i++) {
            final JPanel panel = new JPanel();
            panel.setBackground(Theme.backgroundColor);
            panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            panel.setAlignmentY(JComponent.TOP_ALIGNMENT);
            panel.setLayout(new FlowLayout(FlowLayout.LEFT));
            panel.setMaximumSize(new Dimension(contentPanel.getWidth(), 60));
            rows.add(panel);
            contentPanel.add(panel);
        }

        int rowIndex = 0;
        int columns = AppListPanel.columnsPerRow;

        for (int i = 0; i < components.size(); i++) {
            // Advances at each multiple of columns, so indices 0 to 4 fill row 0 and 5 to 9 fill
            // row 1.
            if (i > 0 && i % columns == 0) rowIndex++;

            JComponent component = components.get(i);
            component.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
            component.setBackground(Theme.backgroundColor);
            int textWidth = ComponentFactory.textWidth(component);
            // A nonzero text width is used as is; otherwise the cell takes an equal share less 10,
            // e.g. 600 wide over 5 columns gives 110.
            component.setMinimumSize(new Dimension(textWidth != 0 ? textWidth : contentPanel.getWidth() / columns - 10, 50));
            component.setPreferredSize(new Dimension(textWidth != 0 ? textWidth : contentPanel.getWidth() / columns - 10, 50));

            contentPanel.addComponentListener(new GridResizeListener(this, components, columns, rows));
            ((JPanel) rows.get(rowIndex)).add(component);
        }

        if (drawSeparator) {
            ((JPanel) rows.get(0)).setBorder(separatorBorder);
        }
        contentPanel.revalidate();
    }

    public final void refreshMainWindow() {
        contentPanel.removeAll();
        contentPanel.revalidate();
        // The old header is removed before a fresh one, built for the current expanded state, goes
        // into the north slot; refreshDetails then runs on the revalidated window.
        mainWindow.remove(mainWindow.getCollapsedContent());
        mainWindow.remove(mainWindow.header);
        mainWindow.add(mainWindow.buildHeader(mainWindow.expanded), BorderLayout.NORTH);
        mainWindow.revalidate();
        mainWindow.refreshDetails();
    }

    public final void handleDevice(Device2 device2) {
        this.mainWindow.bindDevice(device2);
    }
}
