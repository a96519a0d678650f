/*
 * Singleton that owns the log settings and the log panel and filters messages into that panel. The
 * constructor loads saved settings or falls back to defaults. log registers the source as a
 * reporter and works out its severity threshold, then appends a colored, tab-separated line when
 * the entry passes and the reporter is enabled.
 */
package talberen.log;

import com.experitest.image.agent.InternalException;

import java.awt.Color;
import java.util.Calendar;

import org.apache.commons.lang3.text.translate.UnicodeUnescaper;

public final class LogManager
{
	private static LogManager INSTANCE = new LogManager();
	public LogConfig settings;
	public LogPanel logPane;

	public LogManager()
	{
		settings = new LogConfig();
		logPane = new LogPanel();

		try
		{
			settings.load();
		}
		catch (Exception e)
		{
			resetDefaults();
		}
	}

	public static LogManager getInstance()
	{
		return INSTANCE;
	}

	public final void log(String source, String text, Severity severity)
	{
		// create log entry
		LogEntry e = new LogEntry();
		e.time = Calendar.getInstance();
		// Here e.message holds the source name with spaces turned into underscores, and e.source
		// holds the text with Unicode escapes decoded.
		e.message = source.replace(" ", "_");
		e.source = new UnicodeUnescaper().translate(text);
		e.severity = severity;

		boolean isVisible = false;

		// add reporter or get reporter settings
		settings.addReporter(e.message, Severity.Default, true);
		LoggerSettings l = settings.reporters.get(e.message);

		// get relative severity
		Severity s = l.severity;
		if (s == Severity.Default) s = settings.generalSeverity;

		// check if visible
		switch (s)
		{
		case Info:
			if (e.severity == s || e.severity == Severity.Error) isVisible = true;
			break;
		case Debug:
			isVisible = true;
			break;
		case Error:
			if (e.severity == s) isVisible = true;
			break;
		default:
			throw new InternalException(null, "Unsupported sevirity " + s, InternalException.INTERNAL_ERROR);
		}

		// append if visible and enabled
		if (isVisible && l.enabled)
		{
			LogPane pane = logPane.logPane;
			Color color = e.severity == Severity.Error ? Color.RED : Color.BLACK;
			String line = "";
			// Optional columns come first, each followed by a tab. For example, with time and
			// severity on, an error gives "03:15:02 PM\tError\ttext\n".
			if (INSTANCE.settings.timeEnabled) line = line.concat(pane.timeFormat.format(e.time.getTime()) + "\t");
			if (INSTANCE.settings.severityEnabled) line = line.concat(e.severity.name() + "\t");
			if (INSTANCE.settings.sourceEnabled) line = line.concat(e.message + "\t");
			pane.append(color, line.concat(e.source + "\n"));
		}
	}

	public final void resetDefaults()
	{
		settings.timeEnabled = true;
		settings.severityEnabled = false;
		settings.sourceEnabled = false;
		settings.generalSeverity = Severity.Info;
		
		for (LogSource ls : LogSource.values())
		{
			settings.addReporter(ls.name(), Severity.Default, true);
		}
	}
}
