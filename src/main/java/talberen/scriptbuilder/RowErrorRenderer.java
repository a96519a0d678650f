package talberen.scriptbuilder;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import talberen.app.widget.infra.FocusHighlightCellRenderer;

/**
 * Custom {@link DefaultTableCellRenderer} responsible for marking (with custom
 * background color) the value cell of parameters that failed validation.
 */
final class RowErrorRenderer extends DefaultTableCellRenderer
{
  /**
   * Light red.
   */
  private final Color errorColor = new Color(255, 215, 215);
  
  /**
   * Darker light red.
   */
  private final Color strongErrorColor = new Color(230, 190, 190);
  
  /**
   * Creates new custom table cell renderer for current {@link ScriptBuilder2}
   * instance. 
   * 
   * @param builder   the builder to create renderer for
   */
  RowErrorRenderer(final ScriptBuilder2 builder)
  {
    super();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(
   * javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
   */
  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
  {
    // DefaultTableCellRenderer is itself a JLabel and returns itself, so this cast holds.
    final JLabel cel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    FocusHighlightCellRenderer.applyCellBorder(isSelected, hasFocus, cel);

    /* Set default background color */
    cel.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());

    final ParameterTableModel model = ParameterTableModel.getInstance();

    /* Get the (possible) error parameters for the converted row */
    final ScriptCommand currentAction = model.currentAction;
    // The view row differs from the model row when the table is sorted or filtered, and the
    // parameter list is indexed by model row.
    final int indx = table.convertRowIndexToModel(row);
    final ScriptParameter param = currentAction.parameters.get(indx);

    /* Mark cell only in case of well known failure */
    if (!param.valid)
    {
      /* Detect correct column to mark */
      if (1 == col)
      {
        /* Detect selection state */
        cel.setBackground(isSelected ? this.strongErrorColor : this.errorColor);
      }
    }
    return cel;
  }
}
