package talberen;

import talberen.actions.ObjEditAction;
import talberen.model.ObjectTableModel;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class TablePopupListener extends MouseAdapter
{
  private ObjectsDialog dialog;
  
  TablePopupListener(ObjectsDialog dialog)
  {
    super();
    this.dialog=dialog;
  }
  
  @Override
  public final void mouseClicked(MouseEvent event)
  {        
    // if double click, launch the image item from here
    if(event.getClickCount()==2 && ObjEditAction.getInstance().isEnabled())
    {
      ObjEditAction.getInstance().performAction((ActionEvent) null);
    }      
    // if it was a right-click
    
    if(!SwingUtilities.isLeftMouseButton(event) && SwingUtilities.isRightMouseButton(event))
    {
      final Point p=event.getPoint();
      
      // get the row under the mouse click
      int row=dialog.objectsTable.rowAtPoint(p);
 
      // rowAtPoint returns -1 for clicks below the last row.
      if(-1== row)
      {
        return;
      }
      
      // if not already selected, set selection
      if(!dialog.objectsTable.isRowSelected(row))
      {
        dialog.objectsTable.getSelectionModel().setSelectionInterval(row, row);
      }
      
      // if the object from selected row is not null, show the popup
      if(null!= ObjectTableModel.getInstance().getSelectedObject())        
      {
        // show the context menu
        dialog.popupMenu.show(event.getComponent(), event.getX(), event.getY());
      }      
    }
    
  }
}
