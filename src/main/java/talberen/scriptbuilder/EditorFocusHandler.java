/*
 * Focus handler that leaves the parameter table in a settled state when its component gains focus.
 * Focus coming from the table's cell editor commits the edit and reselects column 1 of the same
 * row. Focus coming from the command combo's editor, or from an unknown component (null opposite),
 * selects the first row's column 1 if the table has rows and nothing is selected.
 */
package talberen.scriptbuilder;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class EditorFocusHandler extends FocusAdapter
{
  private ScriptBuilder2 builder;

  /**
   * Creates new table focus handler for current {@link ScriptBuilder2}
   * instance. 
   * 
   * @param builder   the builder to create handler for
   */
  EditorFocusHandler(final ScriptBuilder2 builder)
  {
    super();
    this.builder = builder;
  }

  /* 
   * (non-Javadoc)
   * 
   * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
   */
  @Override
  public final void focusGained(FocusEvent fe)
  {
    Component prev = fe.getOppositeComponent();

    if (prev != null && prev == this.builder.commandParamTable.getEditorComponent())
    {
      // The row is read before editing stops, so the same row can be reselected afterwards.
      int row = this.builder.commandParamTable.getSelectedRow();
      // Stopping rather than cancelling commits the text that was being typed into the model.
      this.builder.commandParamTable.getCellEditor().stopCellEditing();
      this.builder.commandParamTable.transferFocus();
      this.builder.commandParamTable.changeSelection(row, 1, false, false);
    }
    else if (prev == null || this.builder.commandCombo == prev.getParent())
    {
      // For example, with 3 rows and a selected row of -1, row 0 column 1 is selected; with 0 rows
      // or an existing selection nothing changes.
      boolean selectFirst = 0 < this.builder.commandParamTable.getRowCount();
      boolean clearSelection = -1 == this.builder.commandParamTable.getSelectedRow();

      if (clearSelection && selectFirst)
      {
        this.builder.commandParamTable.changeSelection(0, 1, false, false);
      }
    }

  }
}
