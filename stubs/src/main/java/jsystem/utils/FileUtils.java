// Stand-in for jsystem's file helpers: appends text to a file, hands the work on to commons-io.
package jsystem.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtils {
	public static void append(String fileName, String text) throws IOException {
		org.apache.commons.io.FileUtils.write(new File(fileName), text, StandardCharsets.UTF_8, true);
	}
}
