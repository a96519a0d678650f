/*
 * Renders icon-typed cells. An ImageIcon is shown left-aligned with no text; any other value is
 * shown as its string form, which is "null" for a null value. The renderer returns itself for
 * every cell, so each property it uses is set again on every call.
 */
package talberen.panels;

import talberen.app.widget.infra.FocusHighlightCellRenderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class ImageIconCellRenderer
extends DefaultTableCellRenderer {

   ImageIconCellRenderer(final DevicesTable devicestable) {}

   public final Component
   getTableCellRendererComponent(final JTable table,
                                 final Object valueobject,
                                 final boolean flag,
                                 final boolean hasFocus,
                                 final int row,
                                 final int column)
   {
      // The background is set by hand because this override never calls the superclass method that
      // would colour selected rows.
      if (flag) {
         setBackground(table.getSelectionBackground());
      }
      else {
         setBackground(table.getBackground());
      }

      if (valueobject != null &&
          valueobject instanceof ImageIcon) {
         setIcon((ImageIcon)valueobject);
         // 2 is SwingConstants.LEFT.
         setHorizontalAlignment(2);
         setText(null);
      }
      else {
         setText(String.valueOf(valueobject));
         setIcon(null);
      }

      FocusHighlightCellRenderer.applyCellBorder(flag, hasFocus, this);

      return this;
   }
}
