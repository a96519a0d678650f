// Stand-in for the library's settings store: app.properties in the user's folder over the defaults
// shipped on the class path (/app.properties). Every folder lies under user.home, so a run or a test
// can move them all by setting user.home.
package com.experitest.settings;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

public class SettingsStore {
	public static SettingsStore activeStore;
	protected String appId;
	protected Properties defaults = new Properties();

	protected Properties loadDefaults() {
		Properties p = new Properties();
		try (InputStream in = SettingsStore.class.getResourceAsStream("/app.properties")) {
			if (in != null) {
				p.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return p;
	}

	// The defaults with the user's app.properties over them.
	protected synchronized Properties loadSettings() {
		Properties p = new Properties();
		p.putAll(defaults);
		p.putAll(readFile());
		return p;
	}

	private static File settingsFile() {
		return new File(getUserDir(), "app.properties");
	}

	private static Properties readFile() {
		Properties p = new Properties();
		File file = settingsFile();
		if (file.exists()) {
			try (Reader r = new FileReader(file)) {
				p.load(r);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return p;
	}

	// Writes the value to the user's app.properties at once; null removes the key.
	public synchronized void putSetting(String key, String value) {
		Properties p = readFile();
		if (value == null) {
			p.remove(key);
		} else {
			p.setProperty(key, value);
		}
		try (Writer w = new FileWriter(settingsFile())) {
			p.store(w, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static File dir(File dir) {
		dir.mkdirs();
		return dir;
	}

	public static File getUserDir() {
		return dir(new File(System.getProperty("user.home"), ".talberen"));
	}

	// There is no installation folder apart from the user's one.
	public static File getInstallDir() {
		return getUserDir();
	}

	public static File getDataDirectory() {
		return getUserDir();
	}

	// The log lies beside the settings, where support data collects *.log files.
	public static File getLogsFolder() {
		return getUserDir();
	}

	public static File getStorageDir() {
		return dir(new File(getUserDir(), "storage"));
	}

	// Where project folders are made and looked for: workspace under user.home.
	public static File getDefaultDirectory() {
		return dir(new File(System.getProperty("user.home"), "workspace"));
	}
}
