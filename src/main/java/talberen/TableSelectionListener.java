/*
 * Enables the import dialog's OK button each time the table's selection model reports a change. It
 * does not check how many rows stay selected or whether the change is still adjusting.
 */
package talberen;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener implements ListSelectionListener
{
  private ImportElementDialog owner;
  
  TableSelectionListener(ImportElementDialog owner)
  {
    this.owner=owner;        
  }
  
  @Override
  public final void valueChanged(ListSelectionEvent e)
  {
    owner.okButton.setEnabled(true);    
  }
}
