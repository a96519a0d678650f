/*
 * Scans the text of every .java file under src/main/java for literal resource keys and icon paths,
 * then checks each one against the running application's own lookups: the resource map for string
 * keys and ActionBase.loadIcon for icon paths. Class setup reads all sources into one shared
 * string and creates the application instance, and every test depends on that having run. A
 * further test loads the properties file directly and flags message-like keys whose text adds no
 * words beyond the key's own name.
 */
package talberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.Test;

import talberen.actions.ActionBase;
import talberen.lookandfeel.LookAndFeelConfig;
import talberen.scriptbuilder.CommandManager;

/** Every string key and icon path that the sources name resolves through the program's own lookups. */
public class ResourcesTest
{
	/**
	 * All source files joined in walk order with no separator; set once by readSources and read by
	 * found, so it is null until class setup has run.
	 */
	private static String sources;

	@BeforeClass
	public static void readSources() throws IOException
	{
		StringBuilder all = new StringBuilder();
		// Files.walk descends into every subfolder and keeps directory handles open until closed,
		// hence the try-with-resources; the path is relative, so the tests must run from the
		// project root.
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java")))
		{
			// The cast turns the filtered stream's iterator into an Iterable so it can drive a
			// for-each loop; each file is decoded as UTF-8.
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator)
				all.append(new String(Files.readAllBytes(p), "UTF-8"));
		}
		sources = all.toString();
		// Creates the application instance, so that Application.getInstance() in the tests returns
		// it together with its context and resource map.
		Application.getInstance(TalbeRenApp.class);
	}

	/**
	 * Collects capture group 1 of every match across all sources into a sorted, duplicate-free
	 * set, so a key used in many places is checked once and failures print in order.
	 */
	private static TreeSet<String> found(String regex)
	{
		TreeSet<String> result = new TreeSet<String>();
		Matcher m = Pattern.compile(regex).matcher(sources);
		while (m.find())
			result.add(m.group(1));
		return result;
	}

	@Test
	public void everyStringKeyHasText()
	{
		List<String> missing = new ArrayList<String>();
		// Takes the literal first argument of getString or getStringArray called on UiUtils,
		// resourceMap or ResourceMap, allowing spaces around the dot and parenthesis; for example
		// UiUtils.getString( "ok.Action.text" ) yields ok.Action.text. Keys built at run time or
		// held in variables are not found.
		TreeSet<String> keys = found("(?:UiUtils|[rR]esourceMap)\\s*\\.\\s*getString(?:Array)?\\s*\\(\\s*\"([^\"]+)\"");
		// Guards the regex itself: if it stopped matching, the loop below would pass on an empty
		// set.
		assertTrue(keys.size() > 700);
		for (String key : keys)
		{
			String text = Application.getInstance().getContext().getResourceMap().getString(key);
			// A key counts as missing both when the map has no text for it and when the text is
			// empty.
			if (text == null || text.isEmpty())
				missing.add(key);
		}
		// Comparing with an empty list makes a failure print every missing key at once.
		assertEquals(new ArrayList<String>(), missing);
		// The array lookup for this key must return exactly three column names.
		assertEquals(3, UiUtils.getStringArray("logConfiguration.Dialog.ColumnNames[]").length);
	}

	@Test
	public void everyIconPathLoads()
	{
		List<String> missing = new ArrayList<String>();
		// Picks absolute paths under /talberen/resources/ or /imagestudio/resources/ written as
		// whole string literals; the negative lookahead drops literals followed by +, since those
		// are only the start of a path joined at run time.
		TreeSet<String> paths = found("\"(/(?:talberen|imagestudio)/resources/[^\"]+)\"(?!\\s*\\+)");
		// Adds the literal first argument of loadIcon calls, again skipping literals joined to
		// more text.
		paths.addAll(found("loadIcon\\(\\s*\"([^\"]+)\"(?!\\s*\\+)"));
		for (String path : paths)
		{
			// A trailing .png or .gif is removed before the lookup, so /talberen/resources/x.png
			// is passed to loadIcon as /talberen/resources/x; other endings pass unchanged.
			String base = path.replaceAll("\\.(png|gif)$", "");
			if (ActionBase.loadIcon(base) == null)
				missing.add(path);
		}
		assertEquals(new ArrayList<String>(), missing);
	}

	@Test
	public void commandCatalogueAndLookAndFeelSettingsLoad()
	{
		// More than 40 command names must come back from getCommandNames(2).
		assertTrue(CommandManager.getInstance().getCommandNames(2).length > 40);
		// Both the foreground and the line colour must differ from Color.white once the
		// look-and-feel settings are loaded.
		assertNotEquals(Color.white, LookAndFeelConfig.getInstance().foreground);
		assertNotEquals(Color.white, LookAndFeelConfig.getInstance().lineColor);
	}

	/** Messages, prompts and numbered titles say what happened; each shows every value its caller passes. */
	@Test
	public void messagesSayMoreThanTheirKeyNames() throws IOException
	{
		Properties texts = new Properties();
		// Read straight from the classpath rather than through the resource map, so only this one
		// file's keys are checked.
		texts.load(ResourcesTest.class.getResourceAsStream("/talberen/resources/TalbeRenApp.properties"));
		List<String> unworded = new ArrayList<String>();
		// license.Doesnt.Support.message1 is only looked for in exception texts, never shown
		for (String key : texts.stringPropertyNames())
		{
			// Placeholders such as %s or %2$s are removed before splitting, so they never count as
			// words of the text.
			List<String> said = words(texts.getProperty(key).replaceAll("%(\\d+\\$)?s", ""));
			// A key is flagged when its name ends in message, mesage, info, error, confirm,
			// warning or question (any case, optionally followed by digits and dots) or in a
			// digit, its text has more than one word, and every word of the text also appears in
			// the key split at lower-to-upper and letter-to-digit boundaries. E.g.
			// fileNotFound.message splits into file, not, found, message, so a text "File not
			// found" would be flagged.
			if (key.matches("(?i).*(message|mesage|info|error|confirm|warning|question)[\\d.]*|.*\\d") && !key.equals("license.Doesnt.Support.message1")
					&& said.size() > 1 && words(key.replaceAll("(?<=[a-z])(?=[A-Z])|(?<=[A-Za-z])(?=\\d)", " ")).containsAll(said))
				unworded.add(key);
		}
		assertEquals(new ArrayList<String>(), unworded);
		// Checks argument order and a nested lookup: the versionMessage text formatted with 9
		// becomes the fourth argument of status1, and the boolean prints as true.
		assertEquals("Cloud server h (version 9), user u, connected: true. Devices: 5, online: 3.", UiUtils.getString("licenceCheck.Dialog.status1", "h", "u", true, UiUtils.getString("licenceCheck.Dialog.versionMessage", 9), 5, 3));
	}

	private static List<String> words(String text)
	{
		// Lowercases, splits on any run of characters other than a-z and 0-9, and drops empty
		// pieces, so "Can't open" gives can, t, open.
		return Arrays.stream(text.toLowerCase().split("[^a-z0-9]+")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
	}
}
