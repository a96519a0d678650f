/*
 * Accepts only names ending in ".properties", case-sensitive. The directory and the manager
 * argument are ignored.
 */
package talberen.app;

import java.io.File;
import java.io.FilenameFilter;

/*
 Filter to find *.properties files
 */

final class PropertiesFileFilter implements FilenameFilter
{
	PropertiesFileFilter(ApplicationManager manager)
	{
	}

	@Override
	public final boolean accept(File d, String n)
	{
		if ((n.endsWith(".properties"))) {
			return true;
		}
		return false;
	}
}
