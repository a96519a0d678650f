// Stand-in for the library's logger factory: hands out log4j loggers and, first, sends the log to
// studio.log in the logs folder (the user's settings folder) when nothing else is configured.
package com.experitest.logging;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import com.experitest.settings.SettingsStore;

public class LogFactory {
	static {
		Logger root = Logger.getRootLogger();
		if (!root.getAllAppenders().hasMoreElements()) {
			try {
				root.addAppender(new FileAppender(new PatternLayout("%d %-5p %c - %m%n"),
						new File(SettingsStore.getLogsFolder(), "studio.log").getPath()));
				root.setLevel(Level.INFO);
			} catch (IOException e) {
				System.err.println("No log file: " + e);
			}
		}
	}

	public static Logger getLogger(Class<?> clazz) {
		return Logger.getLogger(clazz);
	}
}
