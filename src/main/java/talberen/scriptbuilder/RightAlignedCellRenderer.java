/*
 * Renders each cell's value as right-aligned text inside a new BorderCenteredPanel with 5 pixels
 * of padding on every side; the selection and focus arguments are ignored.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.BorderCenteredPanel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

final class RightAlignedCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * One label is reused across calls, and each call overwrites its text. String.valueOf
		 * turns a null value into "null".
		 */
		private JLabel label = new JLabel();
		
		RightAlignedCellRenderer(ScriptBuilder2 gui)
		{
			super();
			label.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		@Override
		public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex)
		{
			label.setText(String.valueOf(value));
			BorderCenteredPanel panel = new BorderCenteredPanel(label);
			panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			return panel;
		}
	}
