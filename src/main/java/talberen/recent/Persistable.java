package talberen.recent;

/**
 * Implementing classes must be able to persist themselves,
 * or rather their own contents.
 *
 */
public interface Persistable<E>
{

  /**
   * Called after each menu rebuild; writes out the current contents.
   */
  public void persist();
  
}
