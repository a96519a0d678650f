/*
 * Renders every cell, whatever its value, as a new BorderCenteredPanel that holds the
 * selectAllCheckBox, with 5 pixels of empty space above and below.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.BorderCenteredPanel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class PaddedCellRenderer implements TableCellRenderer
	{
		private final ScriptBuilder2 gui;

		PaddedCellRenderer(ScriptBuilder2 gui)
		{
			this.gui = gui;
		}

	    @Override
	    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex)
		{
			// A new panel is built on each call, but every one wraps the same checkbox field of
			// the GUI.
			BorderCenteredPanel label = new BorderCenteredPanel(gui.selectAllCheckBox);
			label.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
			return label;
		}
	}
