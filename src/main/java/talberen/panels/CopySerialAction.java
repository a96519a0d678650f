package talberen.panels;

import talberen.actions.ActionBase;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

/**
 * Copies the selected device entry to the clipboard
 */
final class CopySerialAction extends ActionBase
{
  private DevicesTable table;

  /**
   * Creates a new CopySerialAction
   *
   * @param table
   *          the table
   * @param name
   *          the name
   * @param tip
   *          the tip
   */
  CopySerialAction(DevicesTable table, String name, String tip)
  {
    super(name, tip);

    this.table = table;
  }

  /**
   * Performs the copy
   *
   * @param e
   *          the event
   */
  @Override
  public final void performAction(ActionEvent e)
  {
    // Expects a selected row. getSelectedRow gives -1 when nothing is selected.
    int row = this.table.getSelectedRow();
    // Copies the toString() of the column 0 cell, whatever text that object produces.
    String serial = this.table.getValueAt(row, 0).toString();

    StringSelection writeSelection = new StringSelection(serial);
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Clipboard clipboard = toolkit.getSystemClipboard();
    // A null owner means no callback when another application replaces the clipboard contents.
    clipboard.setContents(writeSelection, null);
  }
}
