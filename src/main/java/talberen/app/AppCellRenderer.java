package talberen.app;

import com.experitest.License.ErrorReporter;
import com.experitest.device.DeviceType;

import talberen.actions.ActionBase;
import talberen.app.widget.infra.FocusHighlightCellRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer that adds the correct platform icon to the list of applications
 */
final class AppCellRenderer extends DefaultTableCellRenderer {
    /**
     * Construct the instance of this cell renderer.
     */
    AppCellRenderer(ApplicationTable table) {}

    /**
     * Return a JLabel instance to render a specific cell in the list of applications.
     *
     * @param table    The JTable to render
     * @param value    The value to render
     * @param selected Whether or not the item is selected
     * @param focused  Whether or not the item has focus
     * @param row      The row of the specified cell
     * @param column   The column of the specified cell
     * @return A JLabel instance for rendering the cell.
     */
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                                                         boolean focused, int row, int column) {
        // The renderer is one shared component reused for every cell, so background and border
        // must be reset on each call or a previous row's state would show.
        if (selected) {
            setBackground(table.getSelectionBackground());
        } else {
            setBackground(table.getBackground());
        }

        FocusHighlightCellRenderer.applyCellBorder(selected, focused, this);

        DeviceApplication app = (DeviceApplication) value;
        // Background and border are already applied, so an empty cell still matches its row's
        // selection state.
        if (app == null) {
            return this;
        }

        DeviceType type = app.getDeviceType();
        setIcon(ActionBase.loadIcon(ErrorReporter.getAppIconName(type, app.cloudApp, app.getStatus())));

        // Only the first column shows the label. Text is cleared elsewhere because the shared
        // component would otherwise keep the last cell's text.
        if (column == 0) {
            setText(app.getLabel());
        } else {
            setText(null);
        }

        String toolTip = app.toString();
        // Cloud applications get an extra note in the tooltip after the application's string form.
        if (app.cloudApp) {
            toolTip +=  "   (" + "The most recently uploaded version of application on Cloud"  + ")";
        }
        setToolTipText(toolTip);
        return this;
    }
}
