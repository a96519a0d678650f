/*
 * Callback told which element the user picked from a recent-items menu.
 */
package talberen.recent;

public interface SelectionListener<E>
{
  
  public void onSelected(E element);
  
}
