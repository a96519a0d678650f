/*
 * Adapter that answers a RecentList persist request by writing its owning panel's data file.
 */
package talberen.recent;

final class PanelPersister
  implements
    Persistable
{

  PanelPersister(PersistentRecentPanel panel){
    this.panel = panel;
  }
  
  private PersistentRecentPanel panel;
  
  public final void persist(){
    panel.saveData();
  }
}
