/*
 * Renders the status-class cells with the default label rendering, then puts on the shared border
 * that marks selection and focus; it adds nothing else. Text, colours and alignment come straight
 * from DefaultTableCellRenderer, which shows the value through its toString.
 */
package talberen.panels;

import talberen.app.widget.infra.FocusHighlightCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class LabelCellRenderer
extends DefaultTableCellRenderer
{
   LabelCellRenderer(final DevicesTable devicestable) {
   }

   public final Component
   getTableCellRendererComponent(final JTable table,
                                 final Object value,
                                 final boolean flag,
                                 final boolean hasFocus,
                                 final int row,
                                 final int column)
   {
      final JLabel jlabel = (JLabel)super.getTableCellRendererComponent(table,
                                                                        value,
                                                                        flag,
                                                                        hasFocus,
                                                                        row,
                                                                        column);

      // This runs after the superclass call so the shared border replaces the focus border the
      // default renderer just set.
      FocusHighlightCellRenderer.applyCellBorder(flag, hasFocus, jlabel);

      return jlabel;
   }
}
