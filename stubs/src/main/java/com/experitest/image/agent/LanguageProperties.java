// Stand-in for a project's text substitutions: a properties file of text and its replacement.
package com.experitest.image.agent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class LanguageProperties {
	private final Properties properties = new Properties();

	/** Replaces the substitutions with those of the file; an empty name clears them. */
	public void loadProperties(String fileName) throws IOException {
		properties.clear();
		if (fileName == null || fileName.isEmpty()) {
			return;
		}
		try (InputStream in = new FileInputStream(fileName)) {
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
	}

	/** The substitute of the text, or the text itself. */
	public String substitute(String text) {
		return properties.getProperty(text, text);
	}
}
