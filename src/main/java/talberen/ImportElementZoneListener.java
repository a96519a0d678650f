/*
 * When the zone combo fires an action, the import table's source becomes the element of the zone
 * named by the combo's selection. String.valueOf turns a null selection into the name "null" for
 * the lookup.
 */
package talberen;

import talberen.model.ZoneComboBoxModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportElementZoneListener implements ActionListener
{
  private ImportElementDialog owner;
  
  ImportElementZoneListener(ImportElementDialog owner)
  {
    this.owner=owner;        
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.tableModel.setSource(ZoneComboBoxModel.getInstance().getElement(String.valueOf(owner.zoneCombo.getSelectedItem())));
  }  
}
