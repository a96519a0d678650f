/*
 * Keeps the import table's filter equal to the name field's text. Each insert, removal or
 * attribute change in the field's document passes the field's whole current text to setFilterText,
 * which refreshes the table.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameFieldListener implements DocumentListener
{
  private ImportElementDialog owner;
  
  NameFieldListener(ImportElementDialog owner)
  {
    this.owner=owner;
  }

  @Override
  public final void removeUpdate(DocumentEvent e)
  {
    owner.tableModel.setFilterText(owner.nameField.getText());
  }
  @Override
  public final void insertUpdate(DocumentEvent e)
  {
    owner.tableModel.setFilterText(owner.nameField.getText());
  }

  @Override
  public final void changedUpdate(DocumentEvent e)
  {
    owner.tableModel.setFilterText(owner.nameField.getText());
  }
}
