// Stand-in for the device library's instrumentation helpers: temporary folders, commands, language files.
package com.experitest.device.instrumentation.android;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;

import com.experitest.device.Device2;

public class InstrumentationUtils {
	public static File createTempDir() throws IOException {
		return Files.createTempDirectory("instr").toFile();
	}

	public static File getSigningFilesFolder() {
		return new File(Device2.getDataDirectory(), "signing");
	}

	// A copy of the APK to work on; no signing tools run here.
	public static File prepareApk(File apk, boolean sign, boolean align) throws IOException {
		File copy = new File(createTempDir(), apk.getName());
		FileUtils.copyFile(apk, copy);
		return copy;
	}

	// Runs a command; one that cannot start or ends after the timeout gives exit code -1.
	public static ProcessResult exec(File dir, long timeout, String[] command) {
		try {
			Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
			boolean ended = p.waitFor(timeout, TimeUnit.MILLISECONDS);
			if (!ended) {
				p.destroyForcibly();
			}
			String out = new String(p.getInputStream().readAllBytes());
			return new ProcessResult(ended ? p.exitValue() : -1, out);
		} catch (IOException e) {
			return new ProcessResult(-1, "");
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return new ProcessResult(-1, "");
		}
	}

	public static void unzip(File zip, File dir) throws IOException {
		try (ZipFile z = new ZipFile(zip)) {
			for (ZipEntry e : java.util.Collections.list(z.entries())) {
				File out = new File(dir, e.getName());
				if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
					continue;
				}
				if (!e.isDirectory()) {
					FileUtils.copyInputStreamToFile(z.getInputStream(e), out);
				}
			}
		}
	}

	// Copies each file under dir whose relative path matches (group 1 = language) to target/<language><ext>.
	public static void extractLanguageFiles(File dir, Pattern path, String ext, File target) throws IOException {
		try (Stream<Path> files = Files.walk(dir.toPath())) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Matcher m = path.matcher(dir.toPath().relativize(f).toString().replace('\\', '/'));
				if (Files.isRegularFile(f) && m.matches()) {
					FileUtils.copyFile(f.toFile(), new File(target, m.group(1) + ext));
				}
			}
		}
	}
}
