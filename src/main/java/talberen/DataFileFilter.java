package talberen;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names ending in ".data". The match is case-sensitive and dir is ignored.
 */
final class DataFileFilter implements FilenameFilter {
	@Override
	public final boolean accept(File dir, String name) {
		return name.endsWith(".data"); //$NON-NLS-1$
	}
} // end of DataFileFilter class
