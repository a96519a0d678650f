// Stand-in for the device library's Android instrumentation: the "instrumented" app is the original APK
// copied into the applications folder beside a .properties description; no APK is rewritten.
package com.experitest.device.instrumentation.android;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

import com.experitest.device.BaseApplication;
import com.experitest.device.Device2;
import com.experitest.device.DeviceType;

public class AndroidInstrumentation {
	private final File apk;
	public File instrumentedFile;

	public AndroidInstrumentation(String path) {
		apk = new File(path);
	}

	// The package is taken from the file name (e.g. com.example.app.apk).
	public boolean instrument(Object listener, boolean keepOriginal, Object options) {
		String base = apk.getName().substring(0, apk.getName().length() - 4);
		try {
			File target = new File(Device2.getApplicationsDir(), base + ".apk");
			if (!target.getCanonicalFile().equals(apk.getCanonicalFile())) {
				FileUtils.copyFile(apk, target);
			}
			File original = new File(Device2.getTempFolder(), apk.getName());
			if (keepOriginal && !original.getCanonicalFile().equals(apk.getCanonicalFile())) {
				FileUtils.copyFile(apk, original);
			}
			BaseApplication.writeProperties(new File(Device2.getApplicationsDir(), base + ".properties"), DeviceType.ANDROID,
					base, base, ".MainActivity", null, null, apk.getName(), true);
			instrumentedFile = target;
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	// res/values-<language>/strings.xml inside the APK gives <language>.xml.
	public static void extractLanguageFiles(File apk, File target) throws IOException {
		File dir = Files.createTempDirectory("apk").toFile();
		try {
			InstrumentationUtils.unzip(apk, dir);
			InstrumentationUtils.extractLanguageFiles(dir, Pattern.compile("res/values-([^/]+)/strings\\.xml"), ".xml", target);
		} finally {
			FileUtils.deleteQuietly(dir);
		}
	}
}
