/*
 * Accepts only files whose whole name has the form scene.<digits>.png, such as scene.42.png.
 */
package talberen.model;

import java.io.File;
import java.io.FileFilter;

final class SceneFileFilter implements FileFilter
{

  SceneFileFilter(SceneManager sceneManager)
  {
  }

  @Override
  public final boolean accept(File file)
  {
    return file.getName().matches("scene\\.\\d+\\.png");
  }
}
