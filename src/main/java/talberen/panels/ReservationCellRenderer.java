/*
 * Renders every reservation table cell. Unselected rows that match the registry's selected serial
 * are tinted, and date-time values are shown as formatted text.
 */
package talberen.panels;

import com.experitest.License.CommonUtils;
import com.experitest.image.agent.cloud.AgentEventRegistry;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.DateTime;

/** Renderer for all columns in reservation list. */
final class ReservationCellRenderer extends DefaultTableCellRenderer {

    /**
     * @param panel the owning reservations panel
     */
    ReservationCellRenderer(ReservationsPanel panel) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected rows keep the selection background set by the superclass. An unselected row is
        // light gray when the key form of the registry's selected serial equals the row's column 0
        // value, and white otherwise, including when there is no selected key.
        if (!isSelected) {
            // Highlight the rows whose first column matches the selected serial
            final AgentEventRegistry registry = AgentEventRegistry.getInstance();
            final String serial = registry.getSelectedSerial();
            String selectedSerial = AgentEventRegistry.toKey(serial);
            String currentSerial = (String) table.getValueAt(row, 0);
            boolean toSelect = selectedSerial != null && selectedSerial.equals(currentSerial);
            setBackground(toSelect ? ReservationsPanel.LIGHT_GRAY : ReservationsPanel.WHITE);
        }

        // DateTime values have their text replaced by CommonUtils.formatDate; other values keep
        // the text the superclass set.
        if (value instanceof DateTime) {
            final DateTime dateTime = (DateTime) value;
            String text = value == null ? "" : CommonUtils.formatDate(dateTime);
            setText(text);
        }

        return this;
    }
}
