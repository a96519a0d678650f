/*
 * Table cell renderer that shows each value as a label padded on the left, with a tooltip that
 * repeats the label's text.
 */
package talberen.app.widget.infra;

import talberen.LabelProvider;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class LabelCellRenderer extends DefaultTableCellRenderer {
  static final public Border cellPadding = BorderFactory.createEmptyBorder(0, 7, 0, 0);

  /**
   * The standard JLabel rendering plus padding to the left of the component.
   */
  @Override
  public Component getTableCellRendererComponent(final JTable table,
                                                 final Object value,
                                                 final boolean isSelected,
                                                 final boolean hasFocus,
                                                 final int row,
                                                 final int column) {
    final JLabel component = (JLabel)super.getTableCellRendererComponent(
        table, value, isSelected, hasFocus, row, column);
    // Replaces any border set by the default renderer; FocusHighlightCellRenderer sets its own
    // compound border after calling this method.
    component.setBorder(cellPadding);
    // LabelProvider values show their getLabel text, other values their toString, and null shows
    // an empty string.
    if (value instanceof LabelProvider) {
        component.setText(((LabelProvider)value).getLabel());
    } else {
        component.setText((null == value) ? "" : value.toString());
    }
    // The tooltip equals the shown text, so a cell too narrow for its text can still be read on
    // hover.
    component.setToolTipText(component.getText());
    return(component);
  }
}
