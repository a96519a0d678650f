package talberen.model;

import java.io.File;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders scene files oldest first by the number in their name. For example, scene.100.png sorts
 * before scene.2000.png, which plain string order would reverse.
 */
final class SceneFileComparator implements Comparator
{

  SceneFileComparator(SceneManager sceneManager)
  {
  }

  @Override
  public final int compare(Object obj1, Object obj2)
  {
    File f1 = (File) obj1;
    File f2 = (File) obj2;

    Matcher m1 = Pattern.compile("scene\\.(\\d+)\\.png").matcher(f1.getName());
    Matcher m2 = Pattern.compile("scene\\.(\\d+)\\.png").matcher(f2.getName());

    // Names that fail the pattern compare as equal.
    if (m1.find() && m2.find())
    {
      // The name of the file is scene.<long>.png where long represents the time at which the
      // scene was created; therefore, one scene name is <= the other depending on the
      // relative chronological ordering
      if (Long.parseLong(m1.group(1)) > Long.parseLong(m2.group(1)))
      {
        return 1;
      }
      else
      {
        return -1;
      }
    }
    else
    {
      // Should never happen
      return 0;
    }
  }
}
