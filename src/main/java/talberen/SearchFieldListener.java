/*
 * Keeps the object table model's filter in step with the objects dialog's search field. Each
 * insert, removal or attribute change in the field's document passes the field's whole current
 * text to setFilter on the instance from ObjectTableModel.getInstance().
 */
package talberen;

import talberen.model.ObjectTableModel;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SearchFieldListener implements DocumentListener
{
  private ObjectsDialog dialog;
   
  SearchFieldListener(ObjectsDialog dialog)
  {
    this.dialog=dialog;    
  }
  
  @Override
  public final void removeUpdate(DocumentEvent event)
  {
    ObjectTableModel.getInstance().setFilter(dialog.searchField.getText());
  }
  @Override
  public final void insertUpdate(DocumentEvent event)
  {
    ObjectTableModel.getInstance().setFilter(dialog.searchField.getText());
  }

  @Override
  public final void changedUpdate(DocumentEvent event)
  {
    ObjectTableModel.getInstance().setFilter(dialog.searchField.getText());
  }
}
