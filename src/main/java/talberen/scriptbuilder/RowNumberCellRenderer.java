/*
 * Draws cells with the default table renderer, then right-aligns the text and wraps the focus
 * border from FocusHighlightCellRenderer around 5 pixels of left and right padding.
 */
package talberen.scriptbuilder;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.DefaultTableCellRenderer;

import talberen.app.widget.infra.FocusHighlightCellRenderer;

final class RowNumberCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * One padding border is shared by every compound border built below.
		 */
		private Border padding = BorderFactory.createEmptyBorder(0, 5, 0, 5);
		
		RowNumberCellRenderer(ScriptBuilder2 gui)
		{
			super();
		}

		@Override
		public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// DefaultTableCellRenderer returns itself, so this is the same label on every call,
			// with text and colours already set; the changes below apply to each cell drawn.
			JLabel cellRenderer = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			cellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
			Border border = null;
			// A focused, selected cell uses selectedFocusBorder, or focusBorder if that is null.
			// Cells without focus use emptyBorder.
			if (hasFocus) {
				if (isSelected) {
					border = FocusHighlightCellRenderer.selectedFocusBorder;
				}
				if (border == null) {
					border = FocusHighlightCellRenderer.focusBorder;
				}
			} else {
				border = FocusHighlightCellRenderer.emptyBorder;
			}
			// A new CompoundBorder is built on each call, so the outer border matches the current
			// focus state.
			cellRenderer.setBorder(new CompoundBorder(border, padding));
			return cellRenderer;
		}
	}
