/*
 * Orders files by last-modified time, oldest first, and treats equal timestamps as equal; the
 * constructor argument is not used.
 */
package talberen.scriptbuilder;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator<File> {

	FileModifiedComparator(OpenScriptAction openScriptAction) {
	}

	@Override
	public final int compare(File f1, File f2) {
		if (f1.lastModified() == f2.lastModified()) {
			return 0;
		} else if (f1.lastModified() > f2.lastModified()) {
			return 1;
		} else {
			return -1;
		}
	}
}
