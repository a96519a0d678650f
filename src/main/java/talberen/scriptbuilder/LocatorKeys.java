/*
 * Two shared static string arrays, one naming locator strategies and one naming search keys.
 */
package talberen.scriptbuilder;

public final class LocatorKeys
{
	public static String[] locatorStrategies = new String[]
	{ "name", "id", "xpath", "class", "css", "link", "link_part" };

	public static String[] searchKeys = new String[]
	{ "text", "name", "id", "css", "xpath", "alt", "placeholder", "type" };

}
