// Stand-in for the library's folder constants: its temporary folder under java.io.tmpdir.
package com.experitest.utils;

import java.io.File;

public class AppPaths {
	public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir"), "talberen");
}
