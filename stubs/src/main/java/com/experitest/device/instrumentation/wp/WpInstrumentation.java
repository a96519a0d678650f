// Stand-in for the device library's Windows Phone instrumentation: only reads language files from a bundle.
package com.experitest.device.instrumentation.wp;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import com.experitest.device.instrumentation.android.InstrumentationUtils;

public class WpInstrumentation {
	// AppResources.<language>.resx in the bundle gives <language>.resx.
	public static void extractLanguageFiles(File bundle, File target) throws IOException {
		InstrumentationUtils.extractLanguageFiles(bundle, Pattern.compile("(?:.*/)?AppResources\\.([^/.]+)\\.resx"), ".resx", target);
	}
}
