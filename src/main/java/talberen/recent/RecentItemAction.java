/*
 * Menu action bound to one recent entry. Choosing it moves that entry to the front of its list,
 * rebuilds the menu, and notifies every registered SelectionListener in registration order.
 */
package talberen.recent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

final class RecentItemAction implements ActionListener{
  
  private Object item;
  private RecentList owner;
  
  RecentItemAction(RecentList owner, Object item){
    this.owner = owner;
    this.item = item;
  }
  
  public final void actionPerformed(ActionEvent arg0){
    owner.addToList(item);
    owner.refreshMenu();
    for (Iterator it = owner.listeners.iterator() ; it.hasNext() ; ) {
      SelectionListener l = (SelectionListener) it.next();
      l.onSelected(item);
    }
  }
}
