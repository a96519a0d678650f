// Stand-in for the library's list of temporary files that the cleaner deletes.
package com.experitest.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class TempFileRegistry {
	private static final Collection<File> files = new ArrayList<File>();

	public static synchronized void register(File file) {
		files.add(file);
	}

	// A copy, so the caller may add to it and walk it freely.
	public static synchronized Collection<File> getTempFiles() {
		return new ArrayList<File>(files);
	}
}
