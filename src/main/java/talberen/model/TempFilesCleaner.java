/*
 * Thread that loops forever and ignores interrupts. Each pass scans registered temp files plus
 * .tmp files directly in java.io.tmpdir, deletes those with a tmp or APKTOOL prefix that qualify,
 * then waits a minute.
 */
package talberen.model;

import com.experitest.utils.TempFileRegistry;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;

public final class TempFilesCleaner extends Thread
{

  private long cutoffTime;

  public TempFilesCleaner(long cutoffTime)
  {
    super("TempFilesCleaner");
    this.cutoffTime = cutoffTime;
  }

  @Override
  public final void run()
  {
    while (true)
    {
      Collection c = TempFileRegistry.getTempFiles();
      c.addAll(FileUtils.listFiles(new File(System.getProperty("java.io.tmpdir")),
        new String[] { "tmp" },
        false));
      Iterator i = c.iterator();
      int count = 0;
      while (i.hasNext())
      {
        File f = (File) i.next();
        long x = f.lastModified();
        long interval = System.currentTimeMillis() - x;

        // Delete temp files older than one day that were last modified before the cutoff time
        if ((f.getName().startsWith("tmp") || f.getName().startsWith("APKTOOL")) &&
            interval > (1000 * 60 * 60 * 24) && cutoffTime > x)
        {
          // One day is 86,400,000 ms, small enough for the int product. A failed delete is ignored
          // and retried on the next pass.
          f.delete();
        }

        // count is tested before it grows, so a two-second pause follows the 1st, 21st and 41st
        // file, and so on.
        if (count++ % 20 == 0)
        {
          try
          {
            Thread.sleep(2000);
          }
          catch (InterruptedException e)
          {
          }
        }
      }
      try
      {
        Thread.sleep(1000 * 60);
      }
      catch (InterruptedException e)
      {
      }
    }
  }
}
