/*
 * Represents a project kept in a directory, whose settings live in a ".project" properties file
 * there. Each read loads that file again, and each write loads it, changes one key and writes it
 * all back, so keys written by other calls are kept. The constructor makes sure the directory
 * exists with a "default.xml" image document, then reads lastZone. load fills a Project from these
 * settings and saveSettings writes them back, and keys the file lacks fall back to global settings
 * from StudioModel.
 */
package talberen.model;

import talberen.model.Platform;
import com.experitest.image.ImageDocument;
import com.experitest.image.agent.LanguageProperties;

import talberen.UiUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Project {
    public String applicationName;
	public File directory;
	public String description;
	Platform platform;
	private int version;
	public boolean mobile;
	public LanguageProperties languageProperties;

    String lastZone;


	public Project(final String applicationName, final File directory, final int version) {
		this.platform = Platform.UNKNOWN;
		this.applicationName = null;
		this.version = -1;
		this.mobile = false;
		this.languageProperties = new LanguageProperties();
		this.lastZone = "default";
		this.directory = directory;
		// A version of -1 makes getVersion read it from the settings on first use.
		this.version = version;
		if (this.directory != null) {
			if (!this.directory.exists()) {
				this.directory.mkdirs();
			}
			final ImageDocument imageDocument = new ImageDocument(new File(this.directory, "default.xml"), "default", new ArrayList<>(), null);
			// The default document is saved only when its file is absent, so an existing one is
			// left as it is.
			if (!imageDocument.getFile().exists()) {
				imageDocument.setDirty(true);
				imageDocument.save();
			}
			// This replaces "default" with the stored value, which may be null if neither the
			// project nor the global settings hold one.
			this.lastZone = this.getProperty("lastZone");
		}
	}

	public final void saveSettings() {
		// A null application name is not written, but a null description removes its key, because
		// setProperty deletes keys given null.
		if (this.applicationName != null) {
			this.setProperty("app.name", this.applicationName);
		}
		this.setProperty("description", this.description);
		this.setProperty("platform", this.platform.name());
		this.setProperty("version", Integer.toString(this.version));
		this.setProperty("mobile", Boolean.toString(this.mobile));
		this.setProperty("lastZone", this.lastZone);
	}

	public final int getVersion() {
		// Once read, the version is cached.
		if (this.version != -1) {
			return this.version;
		}
		// The default is 1, and a value that is not a number, such as "abc", leaves it at 1, while
		// "3" gives 3.
		this.version = 1;
		final String property = this.getProperty("version");
		if (property != null) {
			try {
				this.version = Integer.parseInt(property);
			} catch (Throwable t) {
			}
		}
		return this.version;
	}

	public final void setProperty(final String s, final String value) {
		final File file = new File(this.directory, ".project");
		final Properties properties = new Properties();
		if (file.exists()) {
			try {
				final FileReader fileReader = new FileReader(file);
				try {
					properties.load(fileReader);
				} finally {
					fileReader.close();
				}
			} catch (Exception e) {
				// If the file cannot be read, nothing is written and the call fails with a
				// RuntimeException.
				throw new RuntimeException(e);
			}
		}
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (value == null) {
			properties.remove(s);
		} else {
			properties.setProperty(s, value);
		}
		FileWriter fileWriter = null;
		try {
			fileWriter = new FileWriter(file);
			// Write errors are printed, not thrown.
			properties.store(fileWriter, (String) null);
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	// Falls back to the global setting when the project file has no value.
	public final String getProperty(final String s) {
		final File file = new File(this.directory, ".project");
		if (file.exists()) {
			final Properties properties = new Properties();
			try {
				final FileReader fileReader = new FileReader(file);
				try {
					properties.load(fileReader);
				} finally {
					fileReader.close();
				}
				final String property = properties.getProperty(s);
				// A key present in the file wins over the global setting, even with an empty
				// value.
				if (property != null) {
					return property;
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return StudioModel.getInstance().getSetting(s);
	}

	/**
	 * Unlike getProperty, this gives only the file's contents, or empty Properties when the file
	 * is missing.
	 */
	public final Properties loadProperties() {
		final File file = new File(this.directory, ".project");
		final Properties properties = new Properties();
		if (file.exists()) {
			try {
				final FileReader fileReader = new FileReader(file);
				try {
					properties.load(fileReader);
				} finally {
					fileReader.close();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return properties;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof Project)) {
			return false;
		}
		if (o == this) {
			return true;
		}
		final Project project = (Project) o;
		// Two projects are equal when directory and application name are both equal or both null,
		// and the platforms are equal.
		return (this.directory != null || project.directory == null) && ((this.directory == null || this.directory.equals(project.directory)) && (this.applicationName != null || project.applicationName == null) && ((this.applicationName == null || this.applicationName.equals(project.applicationName)) && this.platform.equals(project.platform)));
	}

	public static Project load(final File file) {
		// The version of -1 is replaced below.
		final Project project = new Project(null, file, -1);
		project.applicationName = project.getProperty("app.name");
		project.description = project.getProperty("description");
		try {
			// mobile changes only when a value is stored.
			if (project.getProperty("mobile") != null) {
				project.mobile = Boolean.parseBoolean(project.getProperty("mobile"));
			}
		} catch (Throwable t) {
		}
		if (project.getProperty("version") != null) {
			project.getVersion();
		} else {
			project.version = 1;
		}
		final String property = project.getProperty("platform");
		// The platform stays UNKNOWN when no name is stored.
		if (property != null && Platform.valueOf(property) != null) {
			project.platform = Platform.valueOf(property);
		}
		// toString reads directory.getAbsolutePath(), so load needs a non-null directory.
		System.out.println(project.toString());
		return project;
	}

	@Override
	public String toString() {
		return UiUtils.getString("projectToString", new Object[] { this.directory.getAbsolutePath(), this.applicationName });
	}

	public final String getAdbPath() {
		// The project's own adb.path comes first, otherwise StudioModel's path is used.
		if (this.getProperty("adb.path") != null) {
			return this.getProperty("adb.path");
		}
		StudioModel.getInstance();
		return StudioModel.getAdbPath();
	}


	static {
        Logger.getLogger(Project.class);
	}

}
