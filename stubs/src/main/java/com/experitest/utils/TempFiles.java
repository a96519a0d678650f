// Stand-in for the library's temporary text files, registered for the cleaner.
package com.experitest.utils;

import java.io.File;
import java.io.IOException;

public class TempFiles {
	public static File createFile() throws IOException {
		File file = File.createTempFile("talberen", ".txt");
		file.deleteOnExit();
		TempFileRegistry.register(file);
		return file;
	}
}
