/*
 * Model listener that keeps a copy of a bundled executable in the install directory; only the
 * project-change callback does any work, and onClosing always allows closing. The static block
 * registers the resource with ResourceRegistry when the class loads, before the single eager
 * instance is built.
 */
package talberen.model;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;

import talberen.ResourceRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StayAwakeService implements ModelListener
{

  static
  {
    ResourceRegistry.register("StayAwake.exe");
  }

  /**
   * The leading slash makes getResourceAsStream look the name up from the classpath root, not from
   * this class's package.
   */
  private static String resourcePath = "/StayAwake.exe";
  private static StayAwakeService instance = new StayAwakeService();

  public static StayAwakeService getInstance()
  {
    return instance;
  }

  private Process process = null;

  private StayAwakeService()
  {
  }

  /**
   * Copies one byte per read until read returns -1. An IOException is rethrown unchecked, and
   * neither stream is closed here.
   */
  private static void copyStream(InputStream istream, OutputStream ostream)
  {
    try
    {
      int ch;
      while ((ch = istream.read()) >= 0)
      {
        ostream.write(ch);
      }
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * On every project change, extracts the bundled StayAwake.exe into the install directory and
   * overwrites any existing copy. Failures are printed and swallowed so the project change goes
   * on.
   */
  @Override
  public final void onProjectChanged(Project p, ChangeEvent2 evt)
  {
    try
    {
      Class kls = getClass();
      String resName = resourcePath;
      File destination = new File(StudioModel.getInstallDir(), "StayAwake.exe");
      InputStream istream = kls.getResourceAsStream(resName);
      // A missing resource throws here and ends in the outer catch, which prints it, so no file is
      // written.
      if (istream == null)
      {
        throw new RuntimeException("Cannot find resource " + resName);
      }
      try
      {
        FileOutputStream ostream = new FileOutputStream(destination);
        try
        {
          copyStream(istream, ostream);
        }
        finally
        {
          // Output is closed before input, each in its own finally, so both close even when the
          // copy throws.
          ostream.close();
        }
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      finally
      {
        istream.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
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
  public final void onImageUpdated(ImageDocument image)
  {
  }

  @Override
  public final void onSelectionChanged(ImageElement[] elem)
  {
  }

  @Override
  public final boolean onClosing(boolean force)
  {
    return true;
  }

  @Override
  public final void onStatus(String status)
  {
  }

}
