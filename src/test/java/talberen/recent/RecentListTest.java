/*
 * Checks a recent list of capacity three. Adding "a" again moves it to the front instead of
 * repeating it, a fourth distinct item pushes out the oldest, and the persist callback runs on
 * every add.
 */
package talberen.recent;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RecentListTest
{
  @Test
  public void newestFirstWithoutRepeatsAndBoundedAndPersistedOnChange()
  {
    RecentList<String> recent = new RecentList<String>(3);
    final List<List<String>> saved = new ArrayList<List<String>>();
    recent.addPersistable(new Persistable<String>()
    {
      public void persist()
      {
        saved.add(new ArrayList<String>());
      }
    });
    recent.addToList("a");
    recent.addToList("b");
    recent.addToList("c");
    recent.addToList("a");
    assertEquals(Arrays.asList("a", "c", "b"), recent.getItems());
    recent.addToList("d");
    assertEquals(Arrays.asList("d", "a", "c"), recent.getItems());
    // Five adds give five persist calls, including the second "a", which only reorders the list.
    assertEquals(5, saved.size());
  }
}
