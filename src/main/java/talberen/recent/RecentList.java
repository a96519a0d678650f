/*
 * Most-recent-first list behind a popup menu. addToList reorders or trims the list, then
 * refreshMenu rebuilds one menu item per entry, each wired to a RecentItemAction. Finally,
 * refreshMenu asks every registered Persistable to save.
 */
package talberen.recent;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class RecentList<E>
{
  
  public final synchronized void addListener(SelectionListener<E> l){
    listeners.add(l);
  } 
  
  public final synchronized void addPersistable(Persistable<E> p){
    persistables.add(p);
  }
  
  ArrayList<SelectionListener<E>> listeners = new ArrayList<SelectionListener<E>>();
  
  JPopupMenu popup = new JPopupMenu();
  
  private int maxSize;
  
  synchronized void refreshMenu(){
    popup.removeAll();
    for (E s : list){
      JMenuItem item = new JMenuItem(s.toString());
      item.addActionListener(new RecentItemAction(this, s));
      popup.add(item);
    }
    for(Persistable<E> p : persistables){
      getItems();
      p.persist();
    }
  }
  
  private ArrayList<Persistable<E>> persistables = new ArrayList<Persistable<E>>();
  
  public RecentList(int maxMenuSize){
    maxSize = maxMenuSize;
  }
  
  ArrayList<E> list = new ArrayList<E>();
  
  /**
   * An existing entry (matched by equals) moves to the front, while a new entry into a full list
   * first drops the entry at index maxSize-1. With maxSize 3, adding d to [c,b,a] gives [d,c,b],
   * and then adding b gives [b,d,c]. maxSize must be at least 1.
   */
  public final void addToList(E item){
    int idx = list.indexOf(item);
    if (idx != -1){
      // item already in list
      list.remove(item);
    } else {
      // item not in list
      if (list.size() >= maxSize){
        list.remove(maxSize - 1);
      }
    }
    list.add(0, item);
    
    refreshMenu();
  }
  
  public final ArrayList<E> getItems(){
    // Returns a shallow copy, so callers cannot reorder the live list; the elements themselves are
    // shared.
    return (ArrayList<E>) this.list.clone();
  }
  
}
