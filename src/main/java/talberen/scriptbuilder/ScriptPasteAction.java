/*
 * Paste action for the parameter table. It writes clipboard text into the selected cell when that
 * cell is editable, and reloads an open editor so it shows the pasted value. It then moves the
 * selection to column 1 of the next row, wrapping to the first row after the last.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.table.TableCellEditor;
import javax.swing.text.DefaultEditorKit;

final class ScriptPasteAction extends DefaultEditorKit.PasteAction
{
  private ScriptBuilder2 builder;

  ScriptPasteAction(final ScriptBuilder2 builder)
  {
    super();
    this.builder = builder;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.text.DefaultEditorKit.PasteAction#actionPerformed(java.awt.event.
   * ActionEvent)
   */
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // Computed before pasting; with no selected row, getSelectedRow returns -1, so nextRow is 0.
    final int nextRow = this.builder.commandParamTable.getSelectedRow() + 1;

    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    // The action itself is passed as the requestor of the clipboard contents.
    Transferable contents = clipboard.getContents(this);

    if (contents != null)
    {
      try
      {
        // Non-text contents throw UnsupportedFlavorException, which is printed; the selection
        // still moves afterwards.
        String value = contents.getTransferData(DataFlavor.stringFlavor).toString();
        int selectedColumn = this.builder.commandParamTable.getSelectedColumn();
        int selectedRow = this.builder.commandParamTable.getSelectedRow();
        boolean editable = this.builder.commandParamTable.isCellEditable(selectedRow, selectedColumn);

        if (editable)
        {
          // The value goes straight to the model, bypassing any open editor.
          this.builder.commandParamTable.setValueAt(value, selectedRow, selectedColumn);

          boolean isEditing = (this.builder.commandParamTable.getEditingRow() == selectedRow)
              && (this.builder.commandParamTable.getEditingColumn() == selectedColumn);

          // An open editor still holds the old text. Stopping it would commit that text over the
          // pasted value, so it is cancelled and reopened to load the new value.
          if (isEditing)
          {
            TableCellEditor ed = this.builder.commandParamTable.getCellEditor();
            ed.cancelCellEditing();
            this.builder.commandParamTable.editCellAt(selectedRow, selectedColumn);
          }
        }
        this.builder.commandParamTable.repaint();
      }
      catch (UnsupportedFlavorException ufe)
      {
        System.err.println("UNSUPPORTED FLAVOR EXCEPTION " + ufe.getLocalizedMessage());
      }
      catch (IOException ioe)
      {
        System.err.println("DATA CONSUMED EXCEPTION " + ioe.getLocalizedMessage());
      }
    }
    /* Reposition selection to next row */
    int repositionRow = nextRow;
    // For example, with 4 rows and row 3 selected, nextRow is 4, which equals the row count, so
    // the selection wraps to row 0.
    if (nextRow == this.builder.commandParamTable.getRowCount())
    {
      repositionRow = 0;
    }
    this.builder.commandParamTable.changeSelection(repositionRow, 1, false, false);
  }
}
