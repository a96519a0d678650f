/*
 * Keeps the shared list of scenes with a cursor into it, and its navigation methods hand the
 * selected scene to StudioModel. A project change rebuilds the list from the project's scenes
 * folder, sorted by the number in each file name; addScene writes a new capture to disk and
 * appends it as the current scene. Moving the cursor through selectScene also loads pixels for
 * nearby scenes and clears them elsewhere. List and index changes happen while holding the
 * instance lock.
 */
package talberen.model;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.recorder.CaptureData;
import com.experitest.utils.ChangeEvent2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

public final class SceneManager implements ModelListener
{

  private static SceneManager instance = new SceneManager();

  public ArrayList<Scene> scenes = new ArrayList<Scene>();
  /**
   * -1 means no scene is selected; otherwise it is an index into scenes.
   */
  private int currentIndex = -1;

  private SceneManager()
  {
  }

  public static SceneManager getInstance()
  {
    return instance;
  }

  private static File sceneFolder(Project p)
  {
    return new File(p.directory, "scenes");
  }

  synchronized public int size()
  {
    return scenes.size();
  }

  synchronized public void deleteCurrentScene()
  {
    // Requires a selected scene. The png is deleted along with its .properties and .dump.xml
    // companions; a failed png delete is only printed, and the companions are still removed.
    Scene old = scenes.remove(getCurrentIndex());
    if (old.getImage() != null)
    {
      old.getImage().flush();
    }
    File sceneIni = new File(old.file.getParentFile(), old.file.getName() + ".properties");
    if (!old.file.delete())
    {
      System.err.println("Failed to delete scene " + old.file.getName());
    }
    File dumpFile = new File(old.file.getParentFile(), old.file.getName() + ".dump.xml");
    if (sceneIni.exists())
    {
      sceneIni.delete();
    }
    if (dumpFile.exists())
    {
      dumpFile.delete();
    }

    // Removing the last scene leaves the index one past the end, so it steps back: three scenes at
    // index 2 become two scenes at index 1. An emptied list ends at -1, and StudioModel gets null.
    if (getCurrentIndex() == scenes.size())
    {
      setCurrentIndex(getCurrentIndex() - 1);
    }
    if (getCurrentIndex() >= 0)
    {
      StudioModel.getInstance().setScene(scenes.get(getCurrentIndex()));
    }
    else
    {
      StudioModel.getInstance().setScene(null);
    }
  }

  synchronized public boolean hasNext()
  {
    return getCurrentIndex() < scenes.size() - 1;
  }

  public boolean hasPrevious()
  {
    return getCurrentIndex() > 0;
  }

  synchronized public void goPrevious()
  {
    selectScene(getCurrentIndex() - 1);
  }

  synchronized public void next()
  {
    selectScene(getCurrentIndex() + 1);
  }

  synchronized public void goToLast()
  {
    selectScene(scenes.size() - 1);
  }

  synchronized public void selectScene(int index)
  {
    // Out-of-range indexes are clamped: with five scenes, 7 becomes 4 and -3 becomes 0.
    if (index >= scenes.size())
    {
      index = scenes.size() - 1;
    }
    else if (index < 0)
    {
      index = 0;
    }
    setCurrentIndex(index);
    StudioModel.getInstance().setScene(scenes.get(getCurrentIndex()));

    // Re-notify the new ObjectTableModel of the selected object
    ImageElement selected = ObjectTableModel.getInstance().getSelectedObject();
    if (selected != null)
    {
      StudioModel.getInstance().fireSelectedObjects(selected);
    }

    // Unload any scene that is three or more scenes away
    synchronized (this)
    {
      // With index 5, scenes 0 to 2 drop their pixels, 3 to 6 are loaded, and 7 onward drop
      // theirs, so two scenes before the current one and one after it stay in memory.
      for (int i = 0; i < getCurrentIndex() - 2; i++)
      {
        Scene s = scenes.get(i);
        s.pixels = null;
      }

      // Load the scenes around the current one
      for (int i = Math.max(getCurrentIndex() - 2, 0); i < Math.min(scenes.size(), getCurrentIndex() + 2); i++)
      {
        Scene s = scenes.get(i);
        s.load();
      }

      for (int i = getCurrentIndex() + 2; i < scenes.size(); i++)
      {
        Scene s = scenes.get(i);
        s.pixels = null;
      }
    }

    System.gc();
  }

  public final Scene addScene(CaptureData data, File name)
  {
    // A null name gets a fresh clock-based path. The scene is written to disk before the lock is
    // taken, then appended and made current.
    if (name == null)
    {
      name = createScenePath();
    }
    Scene scene = new Scene(data.image, name, data.platform, data.width, data.height);
    scene.dump = data.buffer;
    scene.write();
    synchronized (this)
    {
      scenes.add(scene);
      setCurrentIndex(scenes.size() - 1);
      StudioModel.getInstance().setScene(scene);
    }
    return scene;
  }

  public static File createScenePath()
  {
    StudioModel model = StudioModel.getInstance();
    Project p = model.getOrCreateProject();
    // The millisecond stamp gives the scene.<number>.png form that SceneFileFilter accepts and
    // SceneFileComparator orders by.
    return new File(sceneFolder(p), "scene." + System.currentTimeMillis() + ".png");
  }

  @Override
  public final void onProjectChanged(Project p, ChangeEvent2 evt)
  {
    synchronized (this)
    {
      scenes.clear();
      setCurrentIndex(-1);
    }
    File dir = sceneFolder(p);
    File[] files = dir.listFiles(new SceneFileFilter(this));
    // listFiles returns null when the folder is missing or unreadable; this leaves the list empty.
    if (files == null)
    {
      files = new File[0];
    }
    Arrays.sort(files, new SceneFileComparator(this));
    synchronized (this)
    {
      for (int i = 0; i < files.length; i++)
      {
        // Only the first two files get true as the second argument; platform and size are passed
        // as UNKNOWN and -1.
        Scene scene = new Scene(files[i], (i == 0) || (i == 1), Platform.UNKNOWN, -1, -1);
        scenes.add(scene);
      }
      if (scenes.size() > 0)
      {
        selectScene(0);
        StudioModel.getInstance().setScene(scenes.get(getCurrentIndex()));
      }
    }
  }

  synchronized public Scene getCurrentScene()
  {
    return (getCurrentIndex() == -1) ? null : scenes.get(getCurrentIndex());
  }

  synchronized public void unloadAll()
  {
    for (Scene s : scenes)
    {
      s.pixels = null;
    }
  }

  @Override
  public final void onSceneChanged(Scene scene)
  {
  }

  @Override
  public final void onImageChanged(ImageDocument image)
  {
  }

  @Override
  public final void onSelectionChanged(ImageElement[] elem)
  {
  }

  @Override
  public final void onImageUpdated(ImageDocument image)
  {
  }

  @Override
  synchronized public boolean onClosing(boolean force)
  {
    // A new list is assigned instead of clearing the old one, so a reference taken earlier from
    // the public field keeps its scenes.
    scenes = new ArrayList<Scene>();
    setCurrentIndex(-1);
    return true;
  }

  synchronized public Scene findScene(String name)
  {
    // Matches on file name only, so the same name in another folder also matches; the first hit is
    // returned.
    for (Scene s : scenes)
    {
      if (s.file.getName().equals(name))
      {
        return s;
      }
    }
    return null;
  }

  @Override
  public final void onStatus(String status)
  {
  }

  public final Scene openScene(String path)
  {
    File f = new File(path);
    if (!f.canRead())
    {
      Logger.getLogger(getClass()).debug(
        "Image " + path + " either does not exist or is unaccessible");
      return null;
    }
    else
    {
      synchronized (this)
      {
        // Searching from the end finds the newest duplicate first. File.equals compares paths as
        // given, so a different spelling of the same path does not match.
        for (int i = scenes.size() - 1; i >= 0; i--)
        {
          Scene scene = scenes.get(i);
          if (scene.file.equals(f))
          {
            selectScene(i);
            return scene;
          }
        }
      }
      Logger.getLogger(getClass()).debug("No scene matching " + path + " was found");
      return null;
    }
  }

  private synchronized int getCurrentIndex()
  {
    return currentIndex;
  }

  synchronized public void setCurrentIndex(int currentIndex)
  {
    this.currentIndex = currentIndex;
  }

}
