// Stand-in for the device library's iOS instrumentation: only reads language files from an app bundle.
package com.experitest.device.instrumentation.ios;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import com.experitest.device.instrumentation.android.InstrumentationUtils;

public class IosInstrumentation {
	// <language>.lproj/Localizable.strings in the bundle gives <language>.strings.
	public static void extractLanguageFiles(File bundle, File target) throws IOException {
		InstrumentationUtils.extractLanguageFiles(bundle, Pattern.compile("([^/]+)\\.lproj/Localizable\\.strings"), ".strings", target);
	}
}
