/*
 * Holds the log display flags and the per-reporter settings, and persists them as project
 * properties under "Log." keys. save writes each flag, a comma list of reporter names, status and
 * severity keys for each reporter, and the general severity. load reads the flags back and
 * rebuilds reporters by scanning every key of the form "Log.reporters.<name>.status". Reporters
 * sit in a LinkedHashMap keyed by name, and its insertion order is the row order that the dialog's
 * table and renderers use through reporterAt.
 */
package talberen.log;

import talberen.model.StudioModel;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Properties;

public final class LogConfig {


	LinkedHashMap<String, LoggerSettings> reporters = new LinkedHashMap<String, LoggerSettings>();
	boolean timeEnabled = true;
	boolean sourceEnabled = false;
	boolean severityEnabled = false;
	Severity generalSeverity = Severity.Info;
	boolean defaultEnabled = true;


	/**
	 * A name that is already present is left unchanged, so the first settings added for a name
	 * win.
	 */
	public void addReporter(String name, Severity severity, boolean enabled) {

		if (!reporters.containsKey(name)) {
			LoggerSettings lrs = new LoggerSettings();
			lrs.name = name;
			lrs.severity = severity;
			lrs.enabled = enabled;
			reporters.put(name, lrs);
		}

	}


	public void save() {

		StudioModel.getInstance().getOrCreateProject().setProperty("Log.timeCB", Boolean.toString(timeEnabled));
		StudioModel.getInstance().getOrCreateProject().setProperty("Log.sourceCB", Boolean.toString(sourceEnabled));
		StudioModel.getInstance().getOrCreateProject().setProperty("Log.severityCB", Boolean.toString(severityEnabled));

		StringBuffer sb = new StringBuffer();
		for (LoggerSettings lrs : reporters.values()) {
			sb.append(lrs.name);
			sb.append(",");
		}
		StudioModel.getInstance().getOrCreateProject().setProperty("Log.reporters", sb.toString());

		for (LoggerSettings lrs : reporters.values()) {
			StudioModel.getInstance().getOrCreateProject().setProperty("Log.reporters." + lrs.name + ".status", Boolean.toString(lrs.enabled));
			StudioModel.getInstance().getOrCreateProject().setProperty("Log.reporters." + lrs.name + ".severity", lrs.severity.name());
		}

		StudioModel.getInstance().getOrCreateProject().setProperty("Log.generalSeverity", generalSeverity.name());
	}


	public void load() {

		try {
			// Boolean.parseBoolean returns false for a missing key, so an absent "Log.timeCB"
			// turns timeEnabled off even though its default is true.
			timeEnabled = Boolean.parseBoolean(StudioModel.getInstance().getOrCreateProject().getProperty("Log.timeCB"));
			severityEnabled = Boolean.parseBoolean(StudioModel.getInstance().getOrCreateProject().getProperty("Log.severityCB"));
			sourceEnabled = Boolean.parseBoolean(StudioModel.getInstance().getOrCreateProject().getProperty("Log.sourceCB"));

			Properties p = StudioModel.getInstance().getOrCreateProject().loadProperties();
			for (Object o : p.keySet()) {
				String key = String.valueOf(o);
				if (key.startsWith("Log.reporters.") && key.endsWith(".status")) {

					// For example, the key "Log.reporters.net.status" has 24 characters; dropping
					// the 14-character prefix and the 7-character suffix gives substring(14, 17),
					// which is "net".
					LoggerSettings lrs = new LoggerSettings();
					// strip the "Log.reporters." prefix and the ".status" suffix
					lrs.name = key.substring(14, key.length()-7);
					lrs.enabled = Boolean.parseBoolean(StudioModel.getInstance().getOrCreateProject().getProperty("Log.reporters." + lrs.name + ".status"));
					// Severity.valueOf throws if the severity key is missing or names no constant,
					// and the exception leaves load with the earlier fields already set.
					lrs.severity = Severity.valueOf(StudioModel.getInstance().getOrCreateProject().getProperty("Log.reporters." + lrs.name + ".severity"));

					// Existing names are skipped, so reporters already in memory keep their
					// settings; new ones are added in Properties key order, which is undefined.
					addReporter(lrs.name, lrs.severity, lrs.enabled);
				}
			}

			generalSeverity = Severity.valueOf(StudioModel.getInstance().getOrCreateProject().getProperty("Log.generalSeverity"));
		}
		catch (Exception e) {
			throw e;
		}
	}


	public LogConfig copy() {
		LogConfig c = new LogConfig();
		c.severityEnabled = severityEnabled;
		c.sourceEnabled = sourceEnabled;
		c.timeEnabled = timeEnabled;
		c.generalSeverity = generalSeverity;

		for (LoggerSettings s : reporters.values()) {
			c.reporters.put(s.name, s.copy());
		}
		return c;
	}


	@Override
	public Object clone() {
		return copy();
	}


	/**
	 * Returns the i-th reporter in insertion order; an i outside 0..size-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public LoggerSettings reporterAt(int i) {
		Collection<LoggerSettings> values = reporters.values();
		return values.toArray(new LoggerSettings[]{})[i];
	}


}
