/*
 * Accepts file names ending in ".apk" or ".cod" (case-sensitive), or names that WpDevice
 * recognises as an application file. The directory and the manager argument are ignored.
 */
package talberen.app;

import com.experitest.image.agent.wp.WpDevice;

import java.io.File;
import java.io.FilenameFilter;

/*
 Filter to find *.apk, *.cod and wp application files
 */

final class ApplicationFileFilter implements FilenameFilter
{
    ApplicationFileFilter(ApplicationManager manager)
    {
    }

    @Override
	public final boolean accept(File d, String n)
    {
		if ((n.endsWith(".apk")) || (n.endsWith(".cod")) || (WpDevice.isApplicationFile(n))) {
			return true;
		}
		
		return false;
    }
}
