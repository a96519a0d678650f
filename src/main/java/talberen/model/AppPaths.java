package talberen.model;

import java.io.File;

/**
 * Folders the program runs external tools in.
 */
public final class AppPaths {

	private AppPaths() {
	}

	/** The folder the program was started from. */
	public static File getWorkingDirectory() {
		return new File(System.getProperty("user.dir"));
	}
}
