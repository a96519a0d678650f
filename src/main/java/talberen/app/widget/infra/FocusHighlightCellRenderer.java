package talberen.app.widget.infra;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Label cell renderer that draws the table's focus highlight border around
 * the focused cell, and an empty border of the same size around all others.
 */
public final class FocusHighlightCellRenderer extends LabelCellRenderer {
  /**
   * One pixel on every side, so unfocused cells get an empty border the same size as a one-pixel
   * focus border and their text does not shift when focus moves.
   */
  static final public Border emptyBorder = new EmptyBorder(1, 1, 1, 1);
  /**
   * Both focus borders are read from UIManager once, when the class loads. Either may be null, and
   * a later look and feel change is not picked up.
   */
  static final public Border selectedFocusBorder = UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
  static final public Border focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");

  /**
   * The standard JLabel rendering plus a border that is appropriate to whether
   * the cell is currently "selected" and whether it currently has "focus".
   */
  @Override
  public final Component getTableCellRendererComponent(final JTable table,
                                                       final Object value,
                                                       final boolean isSelected,
                                                       final boolean hasFocus,
                                                       final int row,
                                                       final int column) {
    final JLabel component = (JLabel)super.getTableCellRendererComponent(
        table, value, isSelected, hasFocus, row, column);
    // This replaces the padding-only border set by the superclass, so applyCellBorder has to add
    // the padding back inside its compound border.
    FocusHighlightCellRenderer.applyCellBorder(isSelected, hasFocus, component);
    return(component);
  }

  /**
   * Sets the focus border (or the empty border when the cell has no focus),
   * combined with the cell padding, on the given component. Falls back to the
   * plain focus border when no selected-focus border is defined.
   */
  static public void applyCellBorder(final boolean isSelected, final boolean hasFocus, final JComponent component) {
    Border focusBorder = null;
    if (hasFocus) {
      if (isSelected) {
        focusBorder = FocusHighlightCellRenderer.selectedFocusBorder;
      }
      // Also catches a null Table.focusSelectedCellHighlightBorder. If the plain focus border is
      // null too, the compound border carries only the padding.
      if (focusBorder == null) {
        focusBorder = FocusHighlightCellRenderer.focusBorder;
      }
    } else {
      focusBorder = FocusHighlightCellRenderer.emptyBorder;
    }
    // The focus border sits outermost and the padding inside it, so the highlight follows the cell
    // edge and the text stays indented.
    component.setBorder(new CompoundBorder(focusBorder, cellPadding));
  }
}
