/*
 * Renders a latency value as one centered word: blank for null or -1, "Error" for -2, "Good" below
 * 100 and "Bad" otherwise, with the raw number in the tooltip.
 */
package talberen.panels;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class LatencyRenderer extends DefaultTableCellRenderer
{
	public LatencyRenderer(RemoteDevicePanel owner)
	{
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int col)
	{
		JLabel label = (JLabel) super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, col);

		label.setHorizontalAlignment(0);
		label.setText("");
		// The model value must be an Integer or null, and null is treated as -1.
		Integer latencyInt = (Integer) table.getValueAt(row, col);
		int latency = latencyInt == null ? -1 : latencyInt.intValue();
		String latencyText = "";
		if (latency == -1)
			latencyText = "";
		else if (latency == -2)
			latencyText = "Error";
		else if (latency < 100)
			latencyText = "Good";
		else {
			latencyText = "Bad";
		}
		label.setText(latencyText);
		// The tooltip shows the raw number even for the markers, for example "Latency: -2 ms.".
		label.setToolTipText("Latency: " + latency + " ms.");

		return label;
	}
}
